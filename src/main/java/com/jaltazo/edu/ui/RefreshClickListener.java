/*
 * Click handler that reloads the favourites list by calling the activity's loadFavorites().
 */
package com.jaltazo.edu.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final VideoCollectListActivity activity;
	
	RefreshClickListener(VideoCollectListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadFavorites();
	}
	
}
