/*
 * Switches the login screen to the member tab when clicked, logging each click.
 */
package com.jaltazo.edu.ui;

import android.util.Log;
import android.view.View;

class LoginUserClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginUserClickListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Log.e("user", "onClick");
		activity.showMemberTab();
	}

}
