package com.jaltazo.edu.ui;

import android.widget.Toast;

import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CancelFavoriteCallback extends AjaxCallBack {
	
	final VideoCollectListActivity activity;
	
	CancelFavoriteCallback(VideoCollectListActivity activity) {
		this.activity = activity;
	}
	
	public void handleCancelResult(String t) {
		super.onSuccess(t);
		try {
			JSONObject json = new JSONObject(t);
			int code = json.getInt("code");
			String msg = json.getString("message");
			// Every end counts towards deleteEnded, which queries the list once the last delete ends.
			if (code == 0) {
				activity.deleteEnded();
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				activity.deleteEnded();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.deleteEnded();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		// Only a non-null throwable ends the delete and shows the busy toast.
		if (t != null) {
			activity.deleteEnded();
			ToastUtils.showToastResource(activity, R.string.server_busy, 3);
		}
		super.onFailure(t, strMsg);
	}
	
	@Override
	public void onSuccess(Object t) {
		handleCancelResult((String) t);
	}
	
}
