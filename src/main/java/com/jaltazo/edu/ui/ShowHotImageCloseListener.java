/*
 * Click listener that finishes ShowHotImageActivity, closing the screen whenever its view is
 * clicked.
 */
package com.jaltazo.edu.ui;

import android.view.View;

class ShowHotImageCloseListener implements View.OnClickListener {
	final ShowHotImageActivity activity;

	ShowHotImageCloseListener(ShowHotImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
