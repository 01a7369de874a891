/*
 * Switches the login screen to the staff tab when clicked, logging each click.
 */
package com.jaltazo.edu.ui;

import android.util.Log;
import android.view.View;

class LoginEmployeeClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginEmployeeClickListener(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Log.e("employee", "onClick");
		activity.showStaffTab();
	}

}
