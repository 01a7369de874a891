package com.jaltazo.edu.utils;

import android.widget.BaseAdapter;

import com.jaltazo.edu.bean.JsonBean;

class InitUiTask implements Runnable {
	final PagedLoadTask parent;
	private final BaseAdapter adapter;
	private final JsonBean bean;

	InitUiTask(PagedLoadTask pagedloadtask, BaseAdapter baseadapter,
			JsonBean jsonbean) {
		parent = pagedloadtask;
		adapter = baseadapter;
		bean = jsonbean;
	}

	public void run() {
		parent.items.addAll(parent.rows);
		parent.parent.loader.listView
				.init(adapter, bean.getTotalCount());
		parent.parent.loader.dismissDialog();
	}
}
