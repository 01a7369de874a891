/*
 * Runs on a worker thread after a code-0 first-page reply. It passes the reply rows to the loader,
 * reads the first page back from the repository, and posts RefreshTask to show it.
 */
package com.jaltazo.edu.utils;

import android.widget.BaseAdapter;

import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.dao2.Repository;

import java.util.ArrayList;
import java.util.List;

class AppendTask implements Runnable {
	final ListLoadCallback parent;
	private final JsonBean bean;
	private final Repository source;
	private final String[] keys;
	final List items;
	/** Rows read on this thread, added to items on the main thread, where the list view reads them. */
	List rows;
	private final BaseAdapter adapter;

	AppendTask(ListLoadCallback callback, JsonBean bean, Repository repository,
			String[] keys, List items, BaseAdapter adapter) {
		parent = callback;
		this.bean = bean;
		source = repository;
		this.keys = keys;
		this.items = items;
		this.adapter = adapter;
	}

	public void run() {
		List result = bean.getResult();
		parent.loader.addItems(result);
		List list = new ArrayList();
		try {
			// Reads up to pageCount rows for keys[0] from offset 0. If the read fails, the dialog
			// is dismissed and the empty list is used.
			list = source.query(keys[0], 0, parent.loader.pageCount);
		} catch (Exception e) {
			parent.loader.dismissDialog();
		}
		// rows must be set before the post, because RefreshTask reads it on the main thread.
		rows = list;
		parent.loader.mainHandler.post(new RefreshTask(this,adapter,bean));
	}
}
