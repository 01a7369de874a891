package com.jaltazo.edu.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltazo.edu.widget.KeywordsFlow;

/**
 * Every message, whatever its what value, refills keywordsFlow from searchKeys and shows it with
 * go2Show(KeywordsFlow.ANIMATION_IN).
 */
class VideoSearchHandler extends Handler {

	final VideoSearchActivity activity;
	
	VideoSearchHandler(VideoSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		activity.keywordsFlow.setVisibility(View.VISIBLE);
		VideoSearchActivity.feedKeywords(activity.keywordsFlow, activity.searchKeys);
		activity.keywordsFlow.go2Show(KeywordsFlow.ANIMATION_IN);
	}
}
