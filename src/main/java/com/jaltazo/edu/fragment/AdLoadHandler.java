/*
 * Turns the "ads ready" message (arg1 1) into UI work on the handler's thread. It rebuilds one
 * indicator mark per ad in fragment.adList, shows the mark group, then initializes the gallery
 * with that list and starts auto-scroll.
 */
package com.jaltazo.edu.fragment;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltazo.edu.R;

class AdLoadHandler extends Handler { 
	final NewsFragment fragment;

	AdLoadHandler(NewsFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes other than 1 are ignored.
		int code = msg.arg1;
		switch (code) {
		case 1:
			// 新建一个自定义下标容器对象，并将所有的下标容器RadioButton添加onto
			fragment.addGalleryMarks(fragment.adList.size(),
					BitmapFactory.decodeResource(fragment.getResources(),
							R.drawable.point_1));
			// mark部分初始化
			fragment.markGroup.setVisibility(View.VISIBLE); // 显示标签
			fragment.gallery.initialize(fragment.getActivity(), 5000,
					fragment.adList, null, null); // 在线资讯部分将adList加入这个gallery
			fragment.gallery.setList(fragment.adList);
			fragment.gallery.startAutoScroll();
			break;
		}
	}
}
