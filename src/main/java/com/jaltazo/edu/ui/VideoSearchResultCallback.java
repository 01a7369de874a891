/*
 * Callback for the first page of a video search. It shows the count bar and then handles three
 * codes: 0 puts results in the list, 1 shows the server's message, and 2 shows recommended videos
 * under a zero count. Each filled list gets a fresh VideoAdapter and its own item listener, and
 * both listeners reach the activity back through this callback. The loading dialog is dismissed
 * after every response, parsed or not.
 */
package com.jaltazo.edu.ui;

import android.view.View;

import com.jaltazo.edu.R;
import com.jaltazo.edu.adapter.VideoAdapter;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

@SuppressWarnings("rawtypes")
class VideoSearchResultCallback extends AjaxCallBack {
	
	final VideoSearchResultListActivity activity;
	
	VideoSearchResultCallback(VideoSearchResultListActivity activity) {
        this.activity = activity;
    }
	
	/**
	 * A failure with a null throwable leaves the loading dialog showing.
	 */
	@Override
    public void onFailure(Throwable t, String strMsg) {
        if (null != t) {
        	// hide loading dialog
        	activity.loadingDialog.dismiss();
        	// show server error
        	ToastUtils.showToastResource(activity, R.string.network_not_good, 2);
        }
        super.onFailure(t, strMsg);
    }
    
	@Override
    public void onSuccess(Object t) {
		handleResponse((String) t);
	}
	
	public void handleResponse(String t) {
		super.onSuccess(t);
		// The count bar is shown before parsing, so it appears even when the response is not
		// valid.
		activity.countLayout.setVisibility(View.VISIBLE);
		try {
			// parse json
			JsonBean<Video> bean = JsonUtils.getJsonBean(t, Video.class, true, 10);
			if (bean != null) {
				// Any code other than 0, 1 and 2 leaves the screen unchanged except for the count
				// bar.
				int code = bean.getCode();
				String message = bean.getMessage();
				LogUtils.logError("code", code + "");
				if (code == 0) { // have video data
					activity.countText.setVisibility(View.VISIBLE);
					// The previous results are replaced, not appended; paging is handled by a
					// separate callback.
					activity.videos = bean.getResult();
					// The line is built as prefix, total count, middle text, keyword and suffix;
					// with a total of 42 the total slot reads "42".
					activity.countText.setText(activity.getResources().getString(R.string.search_result_pre) + 
							bean.getTotalCount() + 
							activity.getResources().getString(R.string.search_result_middle) +
							activity.getIntent().getStringExtra("keyword") + 
							activity.getResources().getString(R.string.search_result_end));
					// With no results no adapter is built, so the list keeps any earlier contents.
					if (activity.videos.size() != 0) {
						// create a new adapter and refresh ListView
						activity.adapter = new VideoAdapter(activity.bitmapUtils, activity, activity.videos);
						// The list gets the total count along with the adapter, which it can
						// compare with the rows it holds.
						activity.listView.init(activity.adapter, bean.getTotalCount());
						activity.listView.setOnItemClickListener(new VideoSearchResultItemListener(this));
					}
				} else if (1 == code) {
					ToastUtils.showToastText(activity, message, 2);
				} else if (2 == code) { // no video data, so recommend some videos
					// Code 2 means nothing matched; the videos returned are shown as
					// recommendations.
					activity.recommendText.setVisibility(View.VISIBLE);
					activity.videos = bean.getResult();
					// The count always shows 0 here, even though the recommended list may hold
					// videos.
					activity.countText.setText(activity.getResources().getString(R.string.search_result_pre) + 
							0 + 
							activity.getResources().getString(R.string.search_result_middle) +
							activity.getIntent().getStringExtra("keyword") + 
							activity.getResources().getString(R.string.search_result_end));
					if (activity.videos.size() != 0) {
						// create a new adapter and refresh ListView
						activity.adapter = new VideoAdapter(activity.bitmapUtils, activity, activity.videos);
						activity.listView.init(activity.adapter, bean.getTotalCount());
						// A separate listener is used for recommendations, although its click
						// handling matches the normal result listener.
						activity.listView.setOnItemClickListener(new VideoSearchEmptyResultItemListener(this));
					}
				}
			}
		} catch (Exception e) {
			// ignore this error
			e.printStackTrace();
		} finally {
			// hide loading dialog
			activity.loadingDialog.dismiss();
		}
	}

}
