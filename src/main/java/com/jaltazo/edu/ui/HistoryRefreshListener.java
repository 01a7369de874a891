/*
 * Click handler that requests the history again through the activity's loadHistory().
 */
package com.jaltazo.edu.ui;

import android.view.View;

class HistoryRefreshListener implements View.OnClickListener {

	final VideoHistoryListActivity activity;
	
	HistoryRefreshListener(VideoHistoryListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadHistory();
	}
	
}
