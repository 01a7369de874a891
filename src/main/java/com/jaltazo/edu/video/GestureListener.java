/*
 * Turns vertical drags into volume or brightness changes. Each scroll event passes the whole drag
 * since the first touch to the activity, as a fraction of screen height, so a half-screen upward
 * drag gives 0.5.
 */
package com.jaltazo.edu.video;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** 手势监听：在屏幕右侧滑动调节音量，在左侧滑动调节亮度 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayerActivity activity;

    GestureListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onDoubleTap(MotionEvent e) {
        return true;

    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        float mOldX = e1.getX(), mOldY = e1.getY();
        int y = (int) e2.getRawY();

        Display disp = activity.getWindowManager().getDefaultDisplay();
        int windowWidth = disp.getWidth();
        int windowHeight = disp.getHeight();

        // Only the outer fifths react. With a width of 1000, a drag starting past x 800 sets
        // volume, one starting below x 200 sets brightness, and the middle does nothing.
        if (mOldX > windowWidth * 4.0 / 5) {
            activity.adjustVolume((mOldY - y) / windowHeight);
        } else if (mOldX < windowWidth / 5.0) {
			activity.adjustBrightness((mOldY - y) / windowHeight);
		}

        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
