/*
 * Moves the owning VideoView into the error state (-1) for both current and target state, hides
 * its controller, and passes both error codes to the view's error listener when one is set; the
 * player is told the error was handled in both branches.
 */
package com.jaltazo.edu.video.widget;

import io.vov.utils.Log;
import io.vov.vitamio.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoView view;

    VideoErrorListener(VideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d("Error: %d, %d", framework_err, impl_err);

        // -1 = error
        view.mCurrentState = -1;
        view.mTargetState = -1;
        if (view.mMediaController != null)
            view.mMediaController.hide();

        if (view.mOnErrorListener != null && view.mOnErrorListener.onError(view.mMediaPlayer, framework_err, impl_err))
            return true;
        return true;
    }
}
