/*
 * Timer task that posts message 1 to uiHandler on each run; DetailHandler then scrolls the
 * panorama strip by +10 pixels horizontally.
 */
package com.jaltazo.edu.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 通知系统发送滚动全景图长条视图的
 */
class ScrollRightTask extends TimerTask {

	final ShowJaltazoDetailActivity activity;
	
	ScrollRightTask(ShowJaltazoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.uiHandler.sendMessage(msg);
	}
}
