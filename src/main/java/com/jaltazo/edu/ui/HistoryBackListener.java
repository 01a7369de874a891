/*
 * Click handler that closes the history list activity by calling its finish().
 */
package com.jaltazo.edu.ui;

import android.view.View;

class HistoryBackListener implements View.OnClickListener {

	final VideoHistoryListActivity activity;
	
	HistoryBackListener(VideoHistoryListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
