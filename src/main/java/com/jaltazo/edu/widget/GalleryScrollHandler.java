/*
 * Handler that moves the owner gallery one step per message by sending it a D-pad key press,
 * keeping isScrolling true while the press is handled.
 */
package com.jaltazo.edu.widget;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class GalleryScrollHandler extends Handler {

	final PopGallery owner;

	GalleryScrollHandler(PopGallery owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.isScrolling = true;
		// At the last item it first jumps to position 1 and then sends a left press, instead of
		// sending a right press past the end.
		if (owner.getSelectedItemPosition() >= owner.getCount() - 1) {
			owner.setSelection(1, true);
			owner.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);// 执行一次向左滚动的操作
		} else {
			owner.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);// 执行一次向右滚动的操作
		}
		owner.isScrolling = false;
	}

}
