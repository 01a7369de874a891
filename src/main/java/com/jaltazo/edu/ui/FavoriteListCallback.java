/*
 * Turns the server's favourites reply into the list screen's state: a non-zero code shows the busy
 * toast and state 2, while code 0 installs a new FavoriteAdapter filled from the result and picks
 * state 3 when it is empty or 1 otherwise. Parse errors also give state 2, and the loading dialog
 * is dismissed in finally.
 */
package com.jaltazo.edu.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.VideoFavorite;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class FavoriteListCallback extends AjaxCallBack {

	final VideoCollectListActivity activity;
	
	FavoriteListCallback(VideoCollectListActivity activity) {
		this.activity = activity;
	}
	
	public void parseFavorites(String t) {
		super.onSuccess(t);
		try {
			JsonBean bean = JsonUtils.getJsonBean(t, VideoFavorite.class, true, 10);
			if (bean != null) {
				if (bean.getCode() != 0) {
					ToastUtils.showToastResource(activity, R.string.server_busy, 3);
					activity.updateViewState(2);	// 出错
				} else {
					activity.listView.setAdapter(new FavoriteAdapter(activity).setFavorites(bean.getResult()));
					((BaseAdapter) activity.listView.getAdapter()).notifyDataSetChanged(); 
					// With no favourites there is nothing to edit, so the edit button and the
					// button bar are hidden.
					if (bean.getResult().size() == 0) {
						activity.titleBar.getRightBtn().setVisibility(View.INVISIBLE);
						activity.btnLayout.setVisibility(View.GONE);
						activity.updateViewState(3);	// 没有记录
					} else {
						activity.updateViewState(1);	// 获取成功
					}
				} 
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.updateViewState(2);
		} finally {
			activity.loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		// Network failure dismisses the dialog here, since the finally block of the success path
		// does not run.
		if (t != null) {
			activity.loadingDialog.dismiss();
			ToastUtils.showToastResource(activity, R.string.network_not_good, 2);
			activity.updateViewState(2);	// 出错
		}
		super.onFailure(t, strMsg);
	}
	
	@Override
	public void onSuccess(Object t) {
		parseFavorites((String) t);
	}
	
}
