/*
 * Item handler for normal search results; it records the tapped position and opens the detail
 * screen with the video taken from the current adapter.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class VideoSearchResultItemListener implements AdapterView.OnItemClickListener {

	final VideoSearchResultCallback callback;
	
	VideoSearchResultItemListener(VideoSearchResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Saved on the activity so the result from the detail screen can be tied back to this row.
		callback.activity.position = position;
		
		// start a new activity
		Intent intent = new Intent();
		callback.activity.videos.get(position);
		intent.setClass(callback.activity, VideoDetailActivity.class);
		
		Bundle b = new Bundle();
		// The video is taken from the adapter's list.
		b.putSerializable("video", callback.activity.adapter.getVideos().get(position));
		intent.putExtras(b);
		
		// The detail screen's result comes back to the result activity under this request code.
		callback.activity.startActivityForResult(intent, VideoSearchResultListActivity.DETAIL_REQUEST_CODE);
	}
}
