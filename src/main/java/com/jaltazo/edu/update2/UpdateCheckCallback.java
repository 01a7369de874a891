/*
 * Handles the server's answer to checkUpdate by parsing its code and sending a numbered message to
 * the updater's handler: 4 for code 0, 1 for code 2 or a parse failure, and 8 for any other code.
 * Code 1 stores the raw text and hands parsing to ParseUpdateTask on a new thread.
 */
package com.jaltazo.edu.update2;

import android.os.Message;

import com.jaltazo.edu.bean.JsonBeanStr;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

class UpdateCheckCallback extends AjaxCallBack{

	final ShowDataUpdater updater;
	
	UpdateCheckCallback(ShowDataUpdater updater){
		this.updater = updater;
	}
	
	public void handleResponse(String t) {
		super.onSuccess(t);
		LogUtils.logVerbose("ShowDataUpdater", "=====t = "+ t);
		
		JsonBeanStr ct = null;
		try {
			 ct = JsonUtils.getJsonBean(t);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.logVerbose("ShowDataUpdater", "checkAndUpdateData: parse data error.");
			Message msg = updater.handler.obtainMessage(1);
			updater.handler.sendMessage(msg);
			return;
		}
		if(ct.getCode() == 0){
			Message msg = updater.handler.obtainMessage(4);
			updater.handler.sendMessage(msg);
			LogUtils.logVerbose("ShowDataUpdater", "onSuccess: UPDATER_CHECKING_LATEST");
		}else if(ct.getCode() == 1){
			
			// updateJson must be set before the thread starts, because ParseUpdateTask reads it
			// from the static field and not from this call.
			ShowDataUpdater.updateJson = new String(t);
			Thread checkingThread = new Thread(new ParseUpdateTask(this));
			checkingThread.start();
		}else if(ct.getCode() == 2){
			Message msg = updater.handler.obtainMessage(1);
			updater.handler.sendMessage(msg);
			LogUtils.logVerbose("ShowDataUpdater", "onSuccess: UPDATER_CHECKING_ERROR");
		}else{
			Message msg = updater.handler.obtainMessage(8);
			updater.handler.sendMessage(msg);
			LogUtils.logVerbose("ShowDataUpdater", "onSuccess: UPDATER_UNKOWN_ERROR");
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		// A failure with a null message sends no message, so the handler hears nothing in that
		// case.
		if(strMsg!=null){
			Message msg = updater.handler.obtainMessage(1);
			updater.handler.sendMessage(msg);
			LogUtils.logVerbose("ShowDataUpdater", "onSuccess: onFailure");
		}
		super.onFailure(t, strMsg);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String)t);
	}
}
