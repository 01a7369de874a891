/*
 * Closes the HmyActivity screen when the view it is attached to is clicked.
 */
package com.jaltazo.edu.ui;

import android.view.View;

class HmyBackListener implements View.OnClickListener {
	final HmyActivity activity;
	HmyBackListener(HmyActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
