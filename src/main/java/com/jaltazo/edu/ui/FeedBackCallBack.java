/*
 * Handles the server's reply to a feedback submission: it closes the loading dialog, reads the
 * JSON "code" and "message" fields, then toasts the result. On code 0 it shows the success text
 * and closes the feedback screen.
 */
package com.jaltazo.edu.ui;

import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class FeedBackCallBack extends  AjaxCallBack {
	final FeedBackActivity activity;
	FeedBackCallBack(FeedBackActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}

	public void handleResponse(String result) {
		System.out.println("jsb========================="+result);
		activity.dismissLoadingDialog();
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");
			String message = json.getString("message");
			// Codes 1, 2 and 3 all toast the server's own message and keep the screen open; any
			// other code shows nothing.
			if (0 == code) {
				String text = activity.getResources().getString(R.string.feedback_success);
				ToastUtils.showToastText(activity.context, text, 1);
				activity.finish();
			} else if (1 == code) {
				ToastUtils.showToastText(activity.context, message, 2);
			}else if(2 ==code){
				ToastUtils.showToastText(activity.context, message, 2);
			}else if(3 ==code){
				ToastUtils.showToastText(activity.context, message, 2);
			}
			
		} catch (Exception e) {
			activity.dismissLoadingDialog();
			ToastUtils.showToastResource(activity.context, R.string.server_busy, 3);
		}	
	}

	// 访问网络出错或者连接错误
	@Override
	public void onFailure(Throwable t, String strMsg) {
		// A null Throwable skips the dialog dismissal and the toast.
		if (null != t) {
			activity.loadingDialog.dismiss();
			ToastUtils.showToastResource(activity.context, R.string.network_not_good, 2);
		}
		super.onFailure(t, strMsg);
	}

}
