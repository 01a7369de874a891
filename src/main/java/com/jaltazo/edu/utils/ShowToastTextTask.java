/*
 * Does the same as ShowToastResTask for plain text: it updates or creates the shared CustomToast
 * under ToastUtils.lock, then shows it.
 */
package com.jaltazo.edu.utils;

import android.content.Context;

import com.jaltazo.edu.widget.CustomToast;

class ShowToastTextTask implements Runnable {
	private final String text;
	private final int duration;
	private final Context context;

	ShowToastTextTask(String text,int duration,Context context) {
		this.text = text;
		this.duration = duration;
		this.context = context;
	}

	public void run() {
		synchronized (ToastUtils.lock) {
			if (null != ToastUtils.toast) {
				ToastUtils.toast.setMessage(text);
				// duration goes to setStyle, so the type value passed to ToastUtils selects the
				// style when the toast is reused.
				ToastUtils.toast.setStyle(duration);
			} else {
				ToastUtils.toast = new CustomToast(context, text, duration);
			}
			ToastUtils.toast.getToast().show();
		}
	}
}
