package com.jaltazo.edu.ui;

import android.view.View;

class PanoramaNextListener implements View.OnClickListener {
	final PanoramaActivity activity;
	PanoramaNextListener(PanoramaActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateStateView(1);

		activity.loadPanoramaUrl();
	}

}
