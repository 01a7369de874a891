/*
 * Toggles ShowHotImageActivity's bottom bar on each touch-down: an odd bottomBarCounter hides it
 * and an even one shows it.
 */
package com.jaltazo.edu.ui;

import android.view.MotionEvent;
import android.view.View;

class ShowHotImageTouchListener implements View.OnTouchListener {
	final ShowHotImageActivity activity;

	ShowHotImageTouchListener(ShowHotImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int state = activity.bottomBarCounter % 2;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (state == 1) {
				activity.hideBottomBar();
			} else {
				activity.showBottomBar();
			}
		}
		// Returning false leaves the event unconsumed, so the view's other touch handling still
		// runs.
		return false;
	}
}
