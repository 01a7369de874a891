/*
 * Runs once initialization is done. It closes the progress dialog, starts the component named by
 * the package and className extras with the same data and extras plus a marker flag, and then
 * finishes.
 */
package com.jaltazo.edu.video.vitamio;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class InitHandler extends Handler {
	final InitActivity activity;

	InitHandler(InitActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		Intent intent = activity.getIntent();
		Intent it = new Intent();
		it.setClassName(intent.getStringExtra("package"),
				intent.getStringExtra("className"));
		it.setData(intent.getData());
		it.putExtras(intent);
		it.putExtra("fromVitamioInitActivity", true);
		activity.startActivity(it);
		activity.finish();
	}
}
