/*
 * Handles the reply to a video-detail request made from the favourites list. On code 0 with at
 * least one result, it stores the first Video as the activity's currentVideo and starts
 * targetClass for a result with REQUEST_CODE, passing the video as the "video" extra. An empty
 * result, a non-zero code or any exception shows the busy toast, and the loading dialog is
 * dismissed in finally.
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

class VideoOpenCallback extends AjaxCallBack {

	final VideoCollectListActivity activity;
	
	private final Context context;
	private final Class targetClass;
	
	VideoOpenCallback(VideoCollectListActivity activity, Context context, Class targetClass) {
		this.activity = activity;
		this.context = context;
		this.targetClass = targetClass;
	}
	
	public void openVideoDetail(String t) {
		super.onSuccess(t);
		try {
			JsonBean bean = JsonUtils.getJsonBean(t, Video.class, true, 10);
			// A null bean throws here and falls to the catch, which shows the same busy toast.
			if (bean.getResult().size() == 0 || bean.getCode() != 0) {
				ToastUtils.showToastResource(activity, R.string.server_busy, 3);
				
			} else {
				Bundle bundle = new Bundle();
				activity.currentVideo = (Video) bean.getResult().get(0);
				bundle.putSerializable("video", activity.currentVideo);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(context, targetClass);
				activity.startActivityForResult(intent, VideoCollectListActivity.REQUEST_CODE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToastResource(activity, R.string.server_busy, 3);
		} finally {
			activity.loadingDialog.dismiss();		
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		if (t != null) {
			activity.loadingDialog.dismiss();
			ToastUtils.showToastResource(activity, R.string.server_busy, 3);
		}
		super.onFailure(t, strMsg);
	}
	
	@Override
	public void onSuccess(Object t) {
		openVideoDetail((String) t);
	}
	
}
