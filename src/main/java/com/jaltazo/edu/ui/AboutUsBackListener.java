/*
 * Click handler that closes the AboutUsActivity it was built with by calling its finish().
 */
package com.jaltazo.edu.ui;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
	
	final AboutUsActivity activity;
	
	AboutUsBackListener(AboutUsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
