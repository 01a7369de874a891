/*
 * Retry click handler: puts the panorama screen's state view into state 1, then reloads its
 * panorama address.
 */
package com.jaltazo.edu.ui;

import android.view.View;

class PanoramaRefreshListener implements View.OnClickListener {
	final PanoramaActivity activity;
	PanoramaRefreshListener(PanoramaActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateStateView(1);

		activity.loadPanoramaUrl();
	}

}
