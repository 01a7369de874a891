/*
 * Handles the reply to a play-count request from VideoDetailActivity: on code 0 it rewrites the
 * shown count, stores it on the video and sets RESULT_CODE_PLAYED as the activity's result, with
 * the video id and new count as extras. A null bean or a non-zero code changes nothing, and any
 * exception shows the busy toast.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBeanStr;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class PlayCountCallback extends AjaxCallBack {
	
	final VideoDetailActivity activity;
	
	PlayCountCallback(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	public void handlePlayCountResult(String t) {
		super.onSuccess(t);
		try {
			JsonBeanStr bean = JsonUtils.getJsonBean(t);
			if (bean == null || bean.getCode() != 0) {
				return;
			}
			// The count replaces the old one after the layout's label, as VideoDetailActivity builds it.
			String playCount = bean.getResult();
			// Example: with an old count of 12 and text ending in "12", the last 2 characters are
			// cut and the new count, say "13", is appended.
			String text = activity.playTimesText.getText().toString();
			activity.playTimesText.setText(text.substring(0, text.length()
					- String.valueOf(activity.video.getPlayCount()).length()) + playCount);
			activity.video.setPlayCount(Integer.valueOf(playCount));
			Intent intent = new Intent();
			intent.putExtra("videoId", activity.video.getVideoId());
			intent.putExtra("playCount", playCount);
			activity.setResult(VideoDetailActivity.RESULT_CODE_PLAYED, intent);
		} catch (Exception e) {
			ToastUtils.showToastResource(activity, R.string.server_busy, 3);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		if (t != null) {
			activity.loadingDialog.dismiss();
			ToastUtils.showToastResource(activity, R.string.network_not_good, 2);
		}
		super.onFailure(t, strMsg);
	}
	
	@Override
	public void onSuccess(Object t) {
		handlePlayCountResult((String) t);
	}
	
}
