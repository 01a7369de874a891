/*
 * Handles the HTTP reply for a further page of the list. Code 0 hands the rows to AppendPageTask
 * on a new thread, and code 1 dismisses the dialog and may show the server message. A parse error
 * or a network failure ends the loading state and shows a toast.
 */
package com.jaltazo.edu.utils;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBean;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class PageCallback extends AjaxCallBack {
	final ListDataLoader owner;
	private final List items;

	PageCallback(ListDataLoader owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	public void handleResponse(String strJson) {
		// This calls super.onSuccess, because the override below routes back into this method.
		super.onSuccess(strJson);
		try {
			JsonBean bean = JsonUtils.getJsonBean(strJson,
					owner.beanClass, true,owner.pageCount);
			if (null != bean) {
				int code = bean.getCode();
				String mes = bean.getMessage();
				List result = bean.getResult();
				if (1 == code) {
					owner.dialog.dismiss();
					if (owner.isLoading) {
						ToastUtils.showToastText(owner.context, mes, 2);
					}
				} else if (0 == code) {
					new Thread(new AppendPageTask(this, result,
							items)).start(); 
				}
			}
		} catch (Exception e) {
			owner.dialog.dismiss();
			owner.listView.loadingFinished();
			ToastUtils.showToastResource(owner.context, R.string.server_busy, 3);
		}
	}

	public void onFailure(Throwable t, String strMsg) {
		// When no throwable is given, nothing is shown and only the superclass is notified.
		if (null != t) {
			owner.dismissDialog();
			ToastUtils.showToastResource(owner.context, R.string.network_not_good, 2);
			owner.listView.loadingFinished();
		}
		super.onFailure(t, strMsg);
	}

	public void onSuccess(Object t) {
		handleResponse((String) t);
	}
}
