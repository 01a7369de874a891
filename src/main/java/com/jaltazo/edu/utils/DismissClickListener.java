/*
 * Click listener that dismisses the dialog given at construction, whatever view was clicked.
 */
package com.jaltazo.edu.utils;

import android.app.Dialog;
import android.view.View;

/**
 * 取消对话框监听器
 * 
 */
class DismissClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
