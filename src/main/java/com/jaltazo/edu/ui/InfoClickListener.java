package com.jaltazo.edu.ui;

import android.view.View;

/**
 * Reloads the detail data through loadData on click.
 */
class InfoClickListener implements View.OnClickListener {

	final ShowJaltazoDetailActivity activity;
	
	InfoClickListener(ShowJaltazoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadData();
	}

}
