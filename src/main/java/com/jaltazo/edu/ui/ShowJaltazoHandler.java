package com.jaltazo.edu.ui;

import android.os.Handler;
import android.os.Message;

class ShowJaltazoHandler extends Handler {
	final ShowJaltazoActivity activity;

	ShowJaltazoHandler(ShowJaltazoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes 1 and 8 both dismiss the loading dialog and switch to state 2. Codes 3 and 4 both
		// re-read images from dataLoader and rebind the adapter.
		switch (msg.what) {
		case 1:
		case 8:
			activity.loadingDialog.dismiss();
			activity.updateStateView(2);
			break;
		case 3:
			activity.showImages = activity.dataLoader.getLocalShowImages();
			activity.bindAdapter();
			break;
		case 4:
			activity.showImages = activity.dataLoader.getLocalShowImages();
			activity.bindAdapter();
			break;
		default:
			break;
		}
	}
}
