package com.jaltazo.edu.utils;

import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.dao2.Repository;

import java.util.List;

class MoreItemsTask implements Runnable {
	final ListLoadCallback parent;
	private final Repository source;
	final List items;
	/** Rows of the reply, added to items on the main thread, where the list view reads them. */
	List rows;
	private final JsonBean bean;

	MoreItemsTask(ListLoadCallback callback,Repository repository,List items,JsonBean bean) {
		parent = callback;
		source = repository;
		this.items = items;
		this.bean = bean;
	}

	public void run() {
		source.clear();
		rows = bean.getResult();
		parent.loader.addItems(rows);
		parent.loader.mainHandler.post(new RefreshFinishTask(this));
	}
}
