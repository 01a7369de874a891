/*
 * Runs on the main thread to finish a code-0 first load: it appends the rows AppendTask read,
 * initialises the list view with the total count, dismisses the dialog and hides the refresh page.
 */
package com.jaltazo.edu.utils;

import android.widget.BaseAdapter;

import com.jaltazo.edu.bean.JsonBean;

class RefreshTask implements Runnable {
	final AppendTask parent;
	private final BaseAdapter adapter;
	private final JsonBean bean;

	RefreshTask(AppendTask parent, BaseAdapter adapter,
			JsonBean bean) {
		this.parent = parent;
		this.adapter = adapter;
		this.bean = bean;
	}

	public void run() {
		parent.items.addAll(parent.rows);
		parent.parent.loader.listView.init(adapter, bean.getTotalCount());
		parent.parent.loader.dismissDialog();
		parent.parent.loader.listView.hideRefreshPage();
	}
}
