/*
 * Opens the clicked favourite by passing its video, the activity as context and
 * VideoDetailActivity as target to the activity's requestVideoDetail; position indexes videoItems.
 */
package com.jaltazo.edu.ui;

import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	
	final VideoCollectListActivity activity;
	
	FavoriteItemClickListener(VideoCollectListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.requestVideoDetail(activity.videoItems.get(position).getFavorite().getVideo(), activity, VideoDetailActivity.class);
	}
	
}
