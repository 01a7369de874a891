/*
 * Handles the server reply to a collect request from VideoDetailActivity: the reply is parsed into
 * a JsonBean, code 0 shows the success toast and any other code the failure toast. The loading
 * dialog is dismissed on every success path through the finally block, and on failure only when a
 * throwable is given.
 */
package com.jaltazo.edu.ui;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class CollectCallback extends AjaxCallBack {

	final VideoDetailActivity activity;
	
	CollectCallback(VideoDetailActivity activity) {
		this.activity = activity;
	}
	
	public void handleCollectResult(String t) {
		super.onSuccess(t);
		try {
			JsonBean bean = JsonUtils.getJsonBean(t, Video.class, true, 10);
			if (bean != null) {
				int code = bean.getCode();
				String msg = bean.getMessage();
				if (code == 0) {
					ToastUtils.showToastText(activity, activity.getResources().getString(R.string.video_collect_success), 1);
				} else {
					ToastUtils.showToastResource(activity, R.string.video_collect_failed, 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.loadingDialog.dismiss();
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
		handleCollectResult((String) t);
	}
	
}
