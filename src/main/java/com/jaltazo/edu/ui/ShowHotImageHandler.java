/*
 * Updates the hot-image screen on its handler's thread. Message 0 shows the bitmap already stored
 * on the activity; message 1 shows the loading image and a network-error toast.
 */
package com.jaltazo.edu.ui;

import android.os.Handler;
import android.os.Message;

import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.ToastUtils;

class ShowHotImageHandler extends Handler {

	final ShowHotImageActivity activity;
	ShowHotImageHandler(ShowHotImageActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Only 0 and 1 are handled; other values are ignored.
		if (msg.what == 0) {	
			//设置imageView中图片的Bitmap
			activity.imageView.setImageBitmap(activity.bitmap);
		}else if (msg.what == 1) {
			//使用该方法在网络连接错误等情况下设置默认图片
			activity.imageView.setImageResource(R.drawable.jaltazo_show_loading);
			//使用Toast提示用户网络错误
			ToastUtils.showToastText(activity,activity.getResources().getString(
					R.string.networkk_error),
					2);

		}
	}
}
