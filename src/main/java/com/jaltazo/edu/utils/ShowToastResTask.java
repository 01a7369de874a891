/*
 * Shows a string resource in the one CustomToast that ToastUtils holds. It reuses that toast when
 * it exists and otherwise creates it with this context.
 */
package com.jaltazo.edu.utils;

import android.content.Context;

import com.jaltazo.edu.widget.CustomToast;

class ShowToastResTask implements Runnable {
	private final int resId;
	private final int duration;
	private final Context context;

	ShowToastResTask(int resId,int duration,Context context) {
		this.resId = resId;
		this.duration = duration;
		this.context = context;
	}

	public void run() {
		// The lock keeps the null check and the creation of the shared toast together, so only one
		// instance is ever stored.
		synchronized (ToastUtils.lock) {
			if (null != ToastUtils.toast) {
				ToastUtils.toast.setMessage(resId);
				ToastUtils.toast.setStyle(duration);
			} else {
				ToastUtils.toast = new CustomToast(context,context.getResources().getString(resId),duration);
			}
			ToastUtils.toast.getToast().show();
		}
	}
}
