/*
 * Click handler that closes the favourites list activity by calling its finish().
 */
package com.jaltazo.edu.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final VideoCollectListActivity activity;
	
	FinishClickListener(VideoCollectListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
