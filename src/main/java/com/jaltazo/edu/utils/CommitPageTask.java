/*
 * Runs on the main thread to finish a further-page load: it appends both lists to the loader's
 * items, ends the list's loading state and dismisses the dialog.
 */
package com.jaltazo.edu.utils;

import java.util.List;

class CommitPageTask implements Runnable {
	final AppendPageTask parent;
	private final List result;
	private final List items;

	CommitPageTask(AppendPageTask parent,
			List result, List items) {
		this.parent = parent;
		this.result = result;
		this.items = items;
	}

	public void run() {
		parent.parent.owner.items.addAll(result);
		parent.parent.owner.items.addAll(items);
		parent.parent.owner.listView.loadingFinished();
		parent.parent.owner.dialog.dismiss();
	}
}
