/*
 * Click handler that reloads the detail activity's data by calling its loadData().
 */
package com.jaltazo.edu.ui;

import android.view.View;

class DetailRefreshListener implements View.OnClickListener {

	final ShowJaltazoDetailActivity activity;
	
	DetailRefreshListener(ShowJaltazoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadData();
	}

}
