package com.jaltazo.edu.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.jaltazo.edu.R;

class EditToggleListener implements View.OnClickListener {
	
	final VideoCollectListActivity activity;
	
	EditToggleListener(VideoCollectListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// editMode 0 is browse mode and 1 is edit mode; the adapter reads it to show or
		// hide each checkbox.
		if (activity.editMode == 0) {
			activity.editMode = 1;
			activity.btnLayout.setVisibility(View.VISIBLE);
			// Entering edit mode starts with no rows checked.
			activity.clearSelection();
			activity.titleBar.getRightBtn().setText(activity.getResources().getString(R.string.cancel));
		} else {
			activity.editMode = 0;
			activity.btnLayout.setVisibility(View.INVISIBLE);
			activity.titleBar.getRightBtn().setText(activity.getResources().getString(R.string.titlebar_btntext_edit));
		}
		
		((BaseAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
	}
	
}
