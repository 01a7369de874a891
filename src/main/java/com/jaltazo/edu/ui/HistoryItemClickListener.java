/*
 * Opens the clicked history entry by handing its video to the activity's loadVideoDescription with
 * VideoDetailActivity as target; position indexes histories.
 */
package com.jaltazo.edu.ui;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final VideoHistoryListActivity activity;
	
	HistoryItemClickListener(VideoHistoryListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.loadVideoDescription(activity.histories.get(position).getVideo(), activity, VideoDetailActivity.class);
	}
	
}
