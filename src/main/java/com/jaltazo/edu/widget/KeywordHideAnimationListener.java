/*
 * Animation listener that, when the animation it is attached to ends, removes the TextView's click
 * listener, makes it unclickable and sets it GONE so it no longer takes layout space; start and
 * repeat do nothing.
 */
package com.jaltazo.edu.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class KeywordHideAnimationListener implements Animation.AnimationListener {

	final KeywordsFlow owner;
	private final TextView hideTarget;

	KeywordHideAnimationListener(KeywordsFlow owner, final TextView hideTarget) {
		this.owner = owner;
		this.hideTarget = hideTarget;
	}

	public void onAnimationEnd(Animation animation) {
		hideTarget.setOnClickListener(null);
		hideTarget.setClickable(false);
		hideTarget.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {

	}

}
