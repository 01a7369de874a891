/*
 * Applies the server's history reply to VideoHistoryListActivity: a non-zero code shows the busy
 * toast and state 2, while code 0 stores the result in histories and shows state 3 when it is
 * empty, else state 1 with a new VideoHistoryAdapter. Parse errors give state 2, and the loading
 * dialog is dismissed in finally.
 */
package com.jaltazo.edu.ui;

import android.widget.BaseAdapter;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.VideoHistory;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class HistoryCallback extends AjaxCallBack {

	final VideoHistoryListActivity activity;
	
	HistoryCallback(VideoHistoryListActivity activity) {
		this.activity = activity;
	}

	public void handleHistoryResult(String t) {
		super.onSuccess(t);
		try {
			JsonBean bean = JsonUtils.getJsonBean(t, VideoHistory.class, true, 10);
			if (bean != null) {
				if (bean.getCode() != 0) {
					ToastUtils.showToastResource(activity, R.string.server_busy, 3);
					activity.showState(2);	// 出错
				} else {
					// histories is kept on the activity because HistoryItemClickListener indexes
					// it by the clicked position.
					activity.histories = bean.getResult();
					if (activity.histories.size() == 0) {
						activity.showState(3);	// 没有记录
					} else {
						activity.showState(1);	// 有记录
						activity.videoListView.setAdapter(new VideoHistoryAdapter(activity, activity).setItems(activity.histories));
						((BaseAdapter) activity.videoListView.getAdapter()).notifyDataSetChanged(); 
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showState(2);
		} finally {
			activity.loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		// Only a non-null throwable counts as a failure that dismisses the dialog and shows the
		// error state.
		if (t != null) {
			activity.loadingDialog.dismiss();
			ToastUtils.showToastResource(activity, R.string.network_not_good, 2);
			activity.showState(2);
		}
		super.onFailure(t, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		handleHistoryResult((String) t);
	}
}
