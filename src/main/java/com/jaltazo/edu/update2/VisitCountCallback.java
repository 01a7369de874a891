/*
 * Logs the result of a visit-count post, whether it succeeds or fails; no message is sent and no
 * state is changed.
 */
package com.jaltazo.edu.update2;

import net.tsz.afinal.http.AjaxCallBack;

import com.jaltazo.edu.utils.LogUtils;

class VisitCountCallback extends AjaxCallBack{

	public void handleVisitResponse(String msg) {
		if(msg!=null){
			LogUtils.logVerbose("ShowDataUpdater", "channelVisitCount: onSuccess, msg="+msg);
		}
		super.onSuccess(msg);
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		if(strMsg!=null){
			LogUtils.logVerbose("ShowDataUpdater", "channelVisitCount: onFailure, msg="+strMsg);
		}
		super.onFailure(t, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		handleVisitResponse((String)t);
	}
}
