/*
 * Dispatches messages from the detail activity's timer tasks and panorama loader: 1 and 2 scroll
 * the panorama strip by +10 or -10 pixels horizontally, 5 blinks the hot areas, and 3 and 4 first
 * dismiss the loading dialog, then lay out the loaded image or show the refresh page.
 */
package com.jaltazo.edu.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 用在ShowJaltazoDeatilActivity.java中处理接收到的消息
 */
@SuppressLint("NewApi")
class DetailHandler extends Handler {

	final ShowJaltazoDetailActivity activity;
	
	DetailHandler(ShowJaltazoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.scrollView.smoothScrollBy(10, 0);
			break;

		case 2:
			activity.scrollView.smoothScrollBy(-10, 0);
			break;

		case 5:
			if (activity.hotAreasLit) {
				if (activity.hotAreaButtons != null) {
					for (int i = 0; i < activity.hotAreaButtons.size(); i++) {
						activity.hotAreaButtons.get(i).setBackgroundColor(activity.hotAreaShadowColor);
					}
				}
			} else {
				if (activity.hotAreaButtons != null) {
					for (int i = 0; i < activity.hotAreaButtons.size(); i++) {
						activity.hotAreaButtons.get(i).setBackgroundColor(activity.hotAreaColor);
					}
				}
			}
			// Flipping the flag after painting makes successive message-5 ticks alternate between
			// shadow and normal colour.
			activity.hotAreasLit = !activity.hotAreasLit;
			break;

		case 3:
			activity.loadingDialog.dismiss();
			activity.layoutImage();
			break;

		case 4:
			activity.loadingDialog.dismiss();
			activity.showRefreshPage();
			break;
		}
		super.handleMessage(msg);
	}

}
