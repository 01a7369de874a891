/*
 * Replays a fetchUpdates call when the list's refresh view is clicked, using the arguments
 * captured when that call attached this listener. Because it holds the same items list the adapter
 * shows, a reload clears and refills that list in place.
 */
package com.jaltazo.edu.utils;

import android.view.View;
import android.widget.BaseAdapter;

import com.jaltazo.edu.dao2.Repository;

import java.util.List;

/**
 * 刷新数据重新加载
 * 
 */
class RefreshClickListener implements View.OnClickListener {
	final ListDataLoader host;

	private final BaseAdapter adapter;

	private final Repository dataSource;

	private final List items;

	private final String[] paramNames;

	private final String[] paramValues;

	private final Class beanClass;

	RefreshClickListener(ListDataLoader host, BaseAdapter adapter,
			Repository dataSource, List items, String[] paramNames,
			String[] paramValues, Class beanClass) {
		this.host = host;
		this.adapter = adapter;
		this.dataSource = dataSource;
		this.items = items;
		this.paramNames = paramNames;
		this.paramValues = paramValues;
		this.beanClass = beanClass;
	}

	@Override
	public void onClick(View v) {
		host.fetchUpdates(adapter, dataSource, items, paramNames, paramValues,
				beanClass);
	}

}
