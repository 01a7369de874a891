/*
 * Touch listener that treats a press and release within 20 pixels horizontally as a tap, hiding
 * the controls when hideDepth is odd and showing them when it is even. It returns false in every
 * case, so the touch is never consumed here.
 */
package com.jaltazo.edu.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchSwitchListener implements View.OnTouchListener {

	final ShowJaltazoDetailActivity activity;
	
	TouchSwitchListener(ShowJaltazoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int mod = activity.hideDepth % 2;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.touchDownX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (activity.touchDownX - event.getX() > 20 || activity.touchDownX - event.getX() < -20) {
				return false;
			}
			if (mod == 1) {
				activity.hideControls();
			} else {
				activity.showControls();
			}
		}
		return false;
	}

}
