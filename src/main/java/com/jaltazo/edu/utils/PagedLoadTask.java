/*
 * Runs on a worker thread after a code-2 first-page reply. It reads the first page from the
 * repository, then either asks the loader for more rows or posts InitUiTask to show them.
 */
package com.jaltazo.edu.utils;

import android.widget.BaseAdapter;

import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.dao2.Repository;

import java.util.ArrayList;
import java.util.List;

class PagedLoadTask implements Runnable {
	final ListLoadCallback parent;
	private final Repository source;
	private final String[] keys;
	final List items;
	/** Rows read on this thread, added to items on the main thread, where the list view reads them. */
	List rows;
	private final BaseAdapter adapter;
	private final JsonBean bean;

	PagedLoadTask(ListLoadCallback callback,Repository repository,
			String[] keys, List items, BaseAdapter adapter,
			JsonBean bean) {
		parent = callback;
		source = repository;
		this.keys = keys;
		this.items = items;
		this.adapter = adapter;
		this.bean = bean;
	}

	public void run() {
		List list = new ArrayList();
		try {
			list = source.query(keys[0], 0, parent.loader.pageCount);
		} catch (Exception e) {
			// After a failed read the list stays empty, so the queryRange branch below is taken
			// whenever totalCount and pageCount are above zero.
			parent.loader.dismissDialog();
		}
		// A short page that is not the whole data set goes to queryRange: with pageCount 10,
		// totalCount 25 and 4 rows read, it is called with 5 and 10.
		if (list.size() < parent.loader.totalCount
				&& list.size() < parent.loader.pageCount) {
			parent.loader.queryRange(list, list.size() + 1,
					parent.loader.pageCount);
		} else {
			rows = list;
			parent.loader.mainHandler.post(new InitUiTask(this,adapter,bean));
		}
	}
}
