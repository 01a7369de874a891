/*
 * Checkbox listener bound to one list position that copies each check change into that row's
 * FavoriteItem in the activity's videoItems, so the selection outlives view recycling.
 */
package com.jaltazo.edu.ui;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final FavoriteAdapter adapter;
	
	private final int position;
	
	CheckChangeListener(FavoriteAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.activity.videoItems.get(position).setChecked(isChecked);
	}
}
