/*
 * Click handler that closes the web view screen by finishing its activity.
 */
package com.jaltazo.edu.ui;

import android.view.View;

class WebViewCloseListener implements View.OnClickListener{
	
	final WebViewActivity activity;
	
	WebViewCloseListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
