/*
 * Click listener that finishes ShowJaltazoActivity whenever its view is clicked.
 */
package com.jaltazo.edu.ui;

import android.view.View;

class ShowJaltazoCloseListener implements View.OnClickListener {
	final ShowJaltazoActivity activity;

	ShowJaltazoCloseListener(ShowJaltazoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
