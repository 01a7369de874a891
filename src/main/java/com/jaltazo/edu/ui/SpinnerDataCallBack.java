/*
 * Handles the spinner-menu download made during login. It reports to LoginHandler: status 6 when
 * the menus are ready, status 7 when they failed. For code 0 the rows are saved first on a worker
 * thread, which then reports status 6.
 */
package com.jaltazo.edu.ui;

import android.os.Message;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.LoginInfo;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class SpinnerDataCallBack extends AjaxCallBack {
	final LoginActivity activity;
	SpinnerDataCallBack(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		try {
			// The reply is parsed into SpinnerMenuItem rows; a null result sends nothing.
			JsonBean data = JsonUtils.getJsonBean(response, SpinnerMenuItem.class, false, null);
			if (null != data) {
				
				int code = data.getCode();
				// Code 1 reports status 6 straight away and saves no rows.
				if (1 == code) {
					LoginInfo loginInfo = new LoginInfo();
					loginInfo.setStatus(6);
					Message msg = new Message();
					msg.obj = loginInfo;
					activity.loginHandler.sendMessage(msg);
				} else if (0 == code) { // 0：正常提供数据
					// Saving runs off the callback thread. SpinnerDataSaveTask posts the status 6
					// message when it is done.
					new Thread(new SpinnerDataSaveTask(this,data)).start();
					
				}
			}
		} catch (Exception e) {
			// Parse failures toast "server busy" and send status 7, which clears menusSaved.
			e.printStackTrace();
			ToastUtils.showToastResource(activity,
					R.string.server_busy, 3);
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setStatus(7);
			Message msg = new Message();
			msg.obj = loginInfo;
			activity.loginHandler.sendMessage(msg);
			
		}
		
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		// A null Throwable sends nothing, so menusSaved stays unchanged.
		if (null != t) {
			ToastUtils.showToastResource(activity,
					R.string.server_busy, 3);
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setStatus(7);
			Message msg = new Message();
			msg.obj = loginInfo;
			activity.loginHandler.sendMessage(msg);
		}
		super.onFailure(t, strMsg);
	}
	
}
