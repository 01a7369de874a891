/*
 * Starts LoginActivity once the splash fade ends, after a 300 ms pause, without finishing the
 * splash activity.
 */
package com.jaltazo.edu;

import android.content.Intent;
import android.view.animation.Animation;

import com.jaltazo.edu.ui.LoginActivity;

class SplashAnimationListener implements Animation.AnimationListener {
	
	final SplashActivity activity;
	
	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The intent names LoginActivity explicitly. Repeat and start events are ignored.
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
