package com.jaltazo.edu.ui;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.utils.ToastUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

@SuppressWarnings("rawtypes")
class VideoSearchMoreCallback extends AjaxCallBack {
	
	final VideoSearchResultListActivity activity;
	
	VideoSearchMoreCallback(VideoSearchResultListActivity activity) {
        this.activity = activity;
    }
	
	@Override
    public void onFailure(Throwable t, String strMsg) {
        if (null != t) {
        	// hide loading dialog
        	activity.loadingDialog.dismiss();
        	// show server error
        	ToastUtils.showToastResource(activity, R.string.network_not_good, 2);
        	activity.listView.loadingFinished();
        }
        super.onFailure(t, strMsg);
    }
    
	@Override
    public void onSuccess(Object t) {
		handleResponse((String) t);
	}
	
	public void handleResponse(String t) {
		super.onSuccess(t);
		
		try {
			// parse json
			JsonBean<Video> bean = JsonUtils.getJsonBean(t, Video.class, true, 10);
			if (bean != null) {
				int code = bean.getCode();
				String message = bean.getMessage();
				LogUtils.logError("code", code + "");
				if (code == 0) { // have video data
					List<Video> videos = bean.getResult();
					// The count text is rebuilt the same way as for the first page, using this
					// page's totalCount.
					activity.countText.setText(activity.getResources().getString(R.string.search_result_pre) + 
							bean.getTotalCount() + 
							activity.getResources().getString(R.string.search_result_middle) +
							activity.getIntent().getStringExtra("keyword") + 
							activity.getResources().getString(R.string.search_result_end));
					// The test is on the already loaded list, not the new page. When
					// activity.videos is empty, nothing is appended.
					if (activity.videos.size() != 0) {
						activity.videos.addAll(videos);
						// refresh ListView
						activity.adapter.setVideos(activity.videos);
						activity.adapter.notifyDataSetChanged();
						// Swaps in a listener that reads activity.videos, which now holds every
						// loaded page.
						activity.listView.setOnItemClickListener(new VideoSearchMoreItemListener(this));
					}
				} else if (1 == code) {
					ToastUtils.showToastText(activity, message, 2);
				}
			}
		} catch (Exception e) {
			// ignore this error
			e.printStackTrace();
		} finally {
			// hide loading dialog; every end of the page load lets the list load again
			activity.loadingDialog.dismiss();
			activity.listView.loadingFinished();
		}
	}

	
}
