/*
 * Hides the volume/brightness overlay whenever any message arrives; the activity posts a delayed
 * message after each gesture ends.
 */
package com.jaltazo.edu.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OverlayHideHandler extends Handler {
    final VideoPlayerActivity activity;

    OverlayHideHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.volumeBrightnessLayout.setVisibility(View.GONE);
    }
}
