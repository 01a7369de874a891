/*
 * Parses the HTTP login reply and turns it into a LoginInfo message for the login handler. A JSON
 * error or a network failure instead closes the dialog and toasts a server error.
 */
package com.jaltazo.edu.ui;

import android.os.Message;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.LoginInfo;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHttpCallBack extends AjaxCallBack{
	final LoginRequestThread loginThread;
	
	LoginHttpCallBack(LoginRequestThread loginThread){
		this.loginThread = loginThread;
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}


	public void handleResponse(String result) {
		// Passes the raw result on to the base callback first.
		super.onSuccess(result);
		try {
			JSONObject json = new JSONObject(result);
			String jibie = json.getString("jibie");
			String status = json.getString("status");
			// Both fields come back as strings and are converted to ints. The status drives
			// LoginHandler's switch, and "jibie" becomes the level.
			LoginInfo loginInfo = new LoginInfo(Integer.valueOf(status), Integer.valueOf(jibie));
			// The level is stored before the message is sent, so it is set by the time the handler
			// reacts.
			loginThread.listener.activity.userLevel = loginInfo.getLevel();
			Message msg = new Message();
			msg.obj = loginInfo;
			// No "what" is set; the handler reads only the LoginInfo status.
			loginThread.listener.activity.loginHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			if (loginThread.listener.activity.loadingDialog != null && loginThread.listener.activity.loadingDialog.isShowing()) {
				loginThread.listener.activity.loadingDialog.dismiss();
			}
			
			ToastUtils.showToastText(loginThread.listener.activity, loginThread.listener.activity.getResources().
					getString(R.string.login_server_unknow_error),
					2);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		
		// With a null Throwable, only the base class reacts; the dialog stays open.
		if (null!=t) {
			if (loginThread.listener.activity.loadingDialog != null && loginThread.listener.activity.loadingDialog.isShowing()) {
				loginThread.listener.activity.loadingDialog.dismiss();
			}
			
			ToastUtils.showToastText(loginThread.listener.activity, loginThread.listener.activity.getResources().
					getString(R.string.login_server_unknow_error),
					2);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
