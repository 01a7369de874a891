/*
 * Timer task that posts message 5 to the detail activity's uiHandler on each run, where
 * DetailHandler toggles the hot-area colours.
 */
package com.jaltazo.edu.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 通知系统定时发送调用信息
 */
class BlinkTask extends TimerTask {

	final ShowJaltazoDetailActivity activity;
	
	BlinkTask(ShowJaltazoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 5;
		if (activity.uiHandler != null) {
			activity.uiHandler.sendMessage(message);
		}
	}

}
