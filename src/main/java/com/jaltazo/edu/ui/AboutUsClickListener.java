/*
 * Click handler that disables the refresh button and shows the loading dialog, then asks the
 * about-us activity to load its page into its web view in the background.
 */
package com.jaltazo.edu.ui;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
	
	final AboutUsActivity activity;
	
	AboutUsClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The button stays disabled until other activity code enables it again, so repeated taps
		// cannot start overlapping loads.
		activity.refreshPageButton.setEnabled(false);
		activity.loadingDialog.show();
		activity.loadPageInBackground(activity.webView, "http://app.example/article/aboutUs");
	}
}
