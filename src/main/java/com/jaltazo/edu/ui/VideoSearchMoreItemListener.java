/*
 * Item handler attached after more search results are appended; it records the tapped position and
 * opens the detail screen for that video.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class VideoSearchMoreItemListener implements AdapterView.OnItemClickListener {
	
	final VideoSearchMoreCallback callback;
	
	VideoSearchMoreItemListener(VideoSearchMoreCallback callback) {
        this.callback = callback;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		callback.activity.position = position;
		
		// start a new activity
		Intent intent = new Intent();
		callback.activity.videos.get(position);
		intent.setClass(callback.activity, VideoDetailActivity.class);
		
		Bundle b = new Bundle();
		// The video comes from activity.videos, the list that the paging callback extends and
		// gives to the adapter.
		b.putSerializable("video", callback.activity.videos.get(position));
		intent.putExtras(b);
		
		callback.activity.startActivityForResult(intent, VideoSearchResultListActivity.DETAIL_REQUEST_CODE);
	}

}
