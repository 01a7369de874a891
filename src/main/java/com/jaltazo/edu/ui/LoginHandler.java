/*
 * Receives every login-progress message on its thread and acts on the LoginInfo status it carries.
 * Statuses 1, 2, 3, 5 and 7 end the attempt: the dialog is closed and an error toast shown. Status
 * 0, from the login check, and status 6, from the saved menus, each set a flag on the activity.
 * Whichever arrives second schedules the move to the home screen, no sooner than one second after
 * startTime.
 */
package com.jaltazo.edu.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.LoginInfo;
import com.jaltazo.edu.utils.LogUtils;

class LoginHandler extends Handler {
	final LoginActivity activity;
	LoginHandler(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
	
		// Every message is cast to LoginInfo, so each sender must put a LoginInfo in msg.obj.
		LogUtils.logDebug("LOGIN", String.valueOf(((LoginInfo)msg.obj).getStatus()));
		switch (((LoginInfo)msg.obj).getStatus()) {
			// Status 1 has no break and falls into case 2, so both give the wrong-password toast.
			case 1:
				// 账号或密码错误
			case 2: {
				// 账号或密码错误
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
					Toast.makeText(activity, activity.getResources().getString(R.string.login_password_incorrect_toast), Toast.LENGTH_SHORT).show();
		       }
				break;
			case 3:
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				Toast.makeText(activity,
						activity.getResources().getString(R.string.login_password_incorrect_toast),
						Toast.LENGTH_SHORT).show();
				break;
		    case 5:{
		    		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
	
						activity.loadingDialog.dismiss();
						
					}
		    		Toast.makeText(activity, activity.getResources().getString(R.string.login_server_unknow_error), Toast.LENGTH_SHORT).show();
					break;
		    }
			// Only when menusSaved is already true does this schedule navigation; otherwise status
			// 6 will do it later.
			case 0:
				activity.loginSucceeded = true;
				if (activity.loginSucceeded && activity.menusSaved) {
					// 加快登录逻辑，只有自动登录操作和spinin二级菜单都保存成功才跳转到主页
					long currentTime = System.currentTimeMillis();
					long interval = currentTime - activity.startTime;
					long wait = 1000; // 展示1秒后再跳转
					// For example, 400 ms after startTime the task waits 600 ms more; after 1500
					// ms it runs at once.
					if (interval > wait) {
						wait = 0;
					} else {
						wait -= interval;
					}
					postDelayed(new LoginCompleteTask(this), wait);
				}
				break;
			case 6:
				activity.menusSaved = true;
				if (activity.loginSucceeded && activity.menusSaved) {
					// 加快登录逻辑，只有自动登录操作和spinin二级菜单都保存成功才跳转到主页
					long currentTime = System.currentTimeMillis();
					long interval = currentTime - activity.startTime;
					long wait = 1000; // 展示1秒后再跳转
					if (interval > wait) {
						wait = 0;
					} else {
						wait -= interval;
					}
					postDelayed(new LoginCompleteDelayTask(this), wait);
				}
				
				break;
			case 7:
				if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				// Resetting menusSaved means a later status 0 cannot navigate until the menus are
				// saved again.
				activity.menusSaved = false;
				Toast.makeText(activity, activity.getResources().getString(R.string.login_server_unknow_error), Toast.LENGTH_SHORT).show();
					break;
			default:
				break;
			}
	}

}
