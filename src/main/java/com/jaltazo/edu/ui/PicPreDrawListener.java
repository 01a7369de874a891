/*
 * Pre-draw listener that loads the video's cover picture into coverImage at its measured size,
 * which is known only after layout has run. pendingDraw makes this happen on the first pre-draw
 * only, and returning true lets every frame draw.
 */
package com.jaltazo.edu.ui;

import android.view.ViewTreeObserver;

import net.tsz.afinal.FinalBitmap;

class PicPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	private final FinalBitmap bitmap;
	final VideoDetailActivity activity;
	boolean pendingDraw;
	
	PicPreDrawListener(VideoDetailActivity activity, FinalBitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.pendingDraw = true;
	}

	@Override
	public boolean onPreDraw() {
		if (pendingDraw) {
			bitmap.display(activity.coverImage, activity.video.getPicUrl(), activity.coverImage.getMeasuredWidth(), activity.coverImage.getMeasuredHeight(), activity.defaultCover, activity.defaultCover);
			pendingDraw = false;
		}
		return true;
	}

}
