package com.jaltazo.edu.utils;

import java.util.List;

class PageResultTask implements Runnable {
	final PageFetchTask parent;
	private final List items;

	PageResultTask(PageFetchTask parent, List items) {
		this.parent = parent;
		this.items = items;
	}

	public void run() {
		if (null != items && items.size() < parent.owner.pageCount
				&& parent.owner.items.size() + items.size() < parent.owner.totalCount)
			parent.owner.queryRange(items, parent.owner.items.size()
					+ items.size() + 1, parent.owner.items.size()
					+ parent.owner.pageCount);
		else {
			// A null page (a failed read) adds nothing but still ends the loading state.
			if (null != items)
				parent.owner.items.addAll(items);
			parent.owner.listView.loadingFinished();
		}
	}
}
