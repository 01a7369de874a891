package com.jaltazo.edu.utils;

import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.dao2.Repository;

import java.util.List;

class MoreItemsTask implements Runnable {
	final ListLoadCallback parent;
	private final Repository source;
	private final List items;
	private final JsonBean bean;

	MoreItemsTask(ListLoadCallback callback,Repository repository,List list,JsonBean jsonbean) {
		parent = callback;
		source = repository;
		items = list;
		bean = jsonbean;
	}

	public void run() {
		source.clear();
		items.addAll(bean.getResult());
		parent.loader.addItems(items);
		parent.loader.mainHandler.post(new RefreshFinishTask(this));
	}
}
