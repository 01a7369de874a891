/*
 * Records the player's buffering percentage on the owning VideoView, then forwards the same
 * callback to the view's own buffering listener when one is set.
 */
package com.jaltazo.edu.video.widget;

import io.vov.vitamio.MediaPlayer;

class VideoBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoView view;

    VideoBufferingUpdateListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.mCurrentBufferPercentage = percent;
        if (view.mOnBufferingUpdateListener != null)
            view.mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
    }
}
