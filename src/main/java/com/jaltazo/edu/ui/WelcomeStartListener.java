/*
 * Start button handler that opens the main activity with a slide transition, finishes the welcome
 * screen and stores "false" under the current version name. That stored value lets other code tell
 * the welcome pages were already seen for this version.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.EduActivity;
import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.AppUtils;

class WelcomeStartListener implements View.OnClickListener {

	final WelcomePagesActivity activity;
	
	WelcomeStartListener(WelcomePagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// start EduActivity
		Intent intent = new Intent();
		intent.setClass(activity, EduActivity.class);
		activity.startActivity(intent);
		// The transition has to be set right after startActivity to apply to this switch.
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		activity.finish();
		
		// store "false" under the current version name
		GlobalApplication.settings.putValue(AppUtils.getVersionName(activity), "false");
	}

}
