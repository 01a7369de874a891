/*
 * Initializes Vitamio off the main thread. onPreExecute shows a non-cancelable progress dialog
 * before doInBackground runs, so the dialog already exists when the finished initialization
 * messages the handler that dismisses it.
 */
package com.jaltazo.edu.video.vitamio;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jaltazo.edu.R;

import io.vov.vitamio.Vitamio;

class InitTask extends AsyncTask<Object, Object, Object> {
	final InitActivity activity;

	InitTask(InitActivity activity) {
		this.activity = activity;
	}

	protected Object doInBackground(Object[] data) {
		Vitamio.initialize(activity.getApplicationContext());
		activity.handler.sendEmptyMessage(0);
		return null;
	}

	protected void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage(activity.getText(R.string.init_decoders));
		activity.progressDialog.show();
	}
}
