/*
 * Click handler bound to one ImgHot that starts ShowHotImageActivity, passing that object in a
 * Bundle as a Serializable extra under the key "hotImg".
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltazo.edu.bean.ImgHot;

class HotImageClickListener implements View.OnClickListener {

	private final ImgHot hot;
	
	final ShowJaltazoDetailActivity activity;
	
	HotImageClickListener(ShowJaltazoDetailActivity activity, ImgHot hot) {
		this.activity = activity;
		this.hot = hot;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("hotImg", hot);
		intent.putExtras(bundle);
		intent.setClass(activity, ShowHotImageActivity.class);
		activity.startActivity(intent);
	}

}
