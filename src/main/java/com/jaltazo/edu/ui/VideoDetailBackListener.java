/*
 * Click handler that closes VideoDetailActivity by calling its finish().
 */
package com.jaltazo.edu.ui;

import android.view.View;

class VideoDetailBackListener implements View.OnClickListener {

	final VideoDetailActivity activity;
	
	VideoDetailBackListener(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
