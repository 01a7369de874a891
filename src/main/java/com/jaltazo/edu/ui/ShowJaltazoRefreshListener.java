/*
 * Click listener for the refresh button: each click asks ShowJaltazoActivity to load its data
 * again.
 */
package com.jaltazo.edu.ui;

import android.view.View;

class ShowJaltazoRefreshListener implements View.OnClickListener {
	final ShowJaltazoActivity activity;

	ShowJaltazoRefreshListener(ShowJaltazoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadData();
	}
}
