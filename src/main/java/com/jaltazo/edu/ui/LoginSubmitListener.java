/*
 * Starts a login when the login button is clicked and the network is up. It shows the loading
 * dialog, then runs the check on a LoginRequestThread.
 */
package com.jaltazo.edu.ui;

import android.view.View;

import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ToastUtils;

class LoginSubmitListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginSubmitListener(LoginActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {

		if (AppUtils.isNetworkAvailable(activity)) {
			if (activity.validateCredentials()) {

				// start the login request in the background
				activity.loadingDialog.setDialogText(activity.getResources().getString(R.string.logining));
				activity.loadingDialog.show();
				// The thread reaches the activity through this listener's activity field.
				new LoginRequestThread(this).start();

			}

			// This runs whenever the network is available, even if the credentials fail
			// validation.
			activity.checkSpinnerUpdate();

		} else {
			ToastUtils.showToastText(activity, activity.getResources()
					.getString(R.string.networkk_error),
					2);
		}

	}
	
}
