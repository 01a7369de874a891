/*
 * Reports that the spinner menus are saved by sending LoginHandler a LoginInfo with status 6.
 */
package com.jaltazo.edu.ui;

import android.os.Message;

import com.jaltazo.edu.bean.LoginInfo;

class SpinnerLoginDoneTask implements Runnable {	
	
	final SpinnerDataSaveTask task;
	SpinnerLoginDoneTask(SpinnerDataSaveTask task){
		this.task = task;
	}

	@Override
	public void run() {
		LoginInfo userInfo = new LoginInfo();
		userInfo.setStatus(6);
		Message msg = new Message();
		msg.obj = userInfo;
		// This sets menusSaved in LoginHandler and may trigger navigation to home.
		task.callback.activity.loginHandler.sendMessage(msg);
	}

}
