/*
 * Callback for a request that fetches one video's details from the history list and opens the
 * detail screen with it. It keeps the first video of the response on the activity, passes it as
 * the "video" extra and starts the target class for a result. Any parse error, empty result or
 * non-zero code ends in the same server-busy toast, and the loading dialog is dismissed in all
 * cases.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

@SuppressWarnings("rawtypes")
class VideoHistoryCallback extends AjaxCallBack {
	
	private final Context context;
	/**
	 * Activity class to open with the fetched video, chosen by the caller instead of fixed here.
	 */
	private final Class targetClass;

	final VideoHistoryListActivity activity;
	
	VideoHistoryCallback(VideoHistoryListActivity activity, Context context, Class targetClass) {
		this.activity = activity;
        this.context = context;
        this.targetClass = targetClass;
    }
	
	@Override
    public void onFailure(Throwable t, String strMsg) {
        // The dialog is only dismissed here when a throwable is given; a null throwable leaves it
        // showing.
        if (null != t) {
        	// hide loading dialog
        	activity.loadingDialog.dismiss();
        	// show server error
        	ToastUtils.showToastResource(activity, R.string.server_busy, 3);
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
			// Size is read before code, so a bean with no result list throws and reaches the
			// catch, which shows the same toast.
			if (bean.getResult().size() == 0 || bean.getCode() != 0) {
				ToastUtils.showToastResource(activity, R.string.server_busy, 3);
				return;
			}
			// Only the first result is used; for a response with three videos, the other two are
			// dropped.
			Video video = bean.getResult().get(0);
			Bundle b = new Bundle();
			
			// Kept on the activity so it can still refer to the opened video when the detail
			// screen returns its result.
			activity.selectedVideo = video;
			b.putSerializable("video", activity.selectedVideo);
			
			Intent intent = new Intent();
			intent.putExtras(b);
			intent.setClass(context, targetClass);
			// The request code lets the list activity pick out the result coming back from this
			// detail screen.
			activity.startActivityForResult(intent, VideoHistoryListActivity.DETAIL_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToastResource(activity, R.string.server_busy, 3);
		} finally {
			// hide loading dialog
			activity.loadingDialog.dismiss();
		}
	}
}
