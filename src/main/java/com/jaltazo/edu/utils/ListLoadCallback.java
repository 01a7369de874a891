/*
 * Handles the HTTP reply for a list's first page by parsing it into a JsonBean and acting on its
 * code. Codes 0, 2 and 3 start AppendTask, PagedLoadTask and MoreItemsTask on new threads, and
 * each of those posts its UI work to the loader's main handler. Code 1 dismisses the dialog and
 * may show the server message. A parse error or a network failure dismisses the dialog, shows a
 * toast and switches the list view to its refresh page.
 */
package com.jaltazo.edu.utils;

import android.widget.BaseAdapter;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.dao2.Repository;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class ListLoadCallback extends AjaxCallBack {
	final ListDataLoader loader;
	private final Class beanClass;
	private final Repository dataSource;
	private final String[] keys;
	private final List items;
	private final BaseAdapter adapter;

	ListLoadCallback(ListDataLoader loader, Class beanClass,
			Repository dataSource, String[] keys, List items,
			BaseAdapter adapter) {
		this.loader = loader;
		this.beanClass = beanClass;
		this.dataSource = dataSource;
		this.keys = keys;
		this.items = items;
		this.adapter = adapter;
	}

	public void handleResponse(String strJson) {
		// This must be super.onSuccess, because the override below calls handleResponse, and a
		// plain onSuccess call would recurse.
		super.onSuccess(strJson);
		try {
			JsonBean bean = JsonUtils
					.getJsonBean(strJson, beanClass, true, loader.pageCount);

			if (null != bean) {
				int code = bean.getCode();
				String mes = bean.getMessage();
				// totalCount is stored before the code check, so it is updated whatever code
				// arrives.
				loader.totalCount = bean.getTotalCount();
				if (0 == code) {
					new Thread(new AppendTask(this, bean, dataSource,
									keys, items, adapter)).start();
				} else if (1 == code) {
					loader.dialog.dismiss();
					// The server message is shown only while the loader is in its loading state.
					if (loader.isLoading) {
						ToastUtils.showToastText(loader.context, mes, 2);
					}
				} else if (2 == code) {
					if (loader.isLoading) {
						ToastUtils.showToastText(loader.context, mes, 1);
					}
					new Thread(new PagedLoadTask(this,dataSource,keys,items,adapter,bean)).start();
				} else if (3 == code) {
					if (loader.isLoading) {
						ToastUtils.showToastText(loader.context, mes, 1);
					}
					new Thread(new MoreItemsTask(this,dataSource,items,bean)).start();
				}
			}
		} catch (Exception e) {
			loader.dismissDialog();
			ToastUtils.showToastResource(loader.context, R.string.server_busy, 3);
			loader.listView.showRefreshPage(1);
		}
	}

	public void onFailure(Throwable t, String strMsg) {
		if (null != t) {
			loader.dismissDialog();
			ToastUtils.showToastResource(loader.context, R.string.network_not_good, 2);
			loader.listView.showRefreshPage(1);
		}
		super.onFailure(t, strMsg);
	}

	public void onSuccess(Object t) {
		handleResponse((String) t);
	}
}
