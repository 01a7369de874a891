/*
 * Marks the owning VideoView as completed in both current and target state, hides its controller,
 * and forwards completion to the view's listener, passing the view's player rather than the
 * callback argument.
 */
package com.jaltazo.edu.video.widget;

import io.vov.utils.Log;
import io.vov.vitamio.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoView view;

    VideoCompletionListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("onCompletion");

        // 5 = playback completed
        view.mCurrentState = 5;
        // Setting the target as well keeps surfaceChanged, which starts playback only when the
        // target is 3, from restarting the video.
        view.mTargetState = 5;
        if (view.mMediaController != null)
            view.mMediaController.hide();
        if (view.mOnCompletionListener != null)
            view.mOnCompletionListener.onCompletion(view.mMediaPlayer);
    }
}
