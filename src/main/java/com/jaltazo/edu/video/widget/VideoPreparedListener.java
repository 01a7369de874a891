/*
 * Runs when the player finishes preparing: it records the prepared state and video size on the
 * owning VideoView, applies any seek queued before preparation, and decides whether to start
 * playback. With no video size it starts at once if playing is the target; with a size it starts
 * only if the surface already matches the video, and otherwise VideoSurfaceCallback.surfaceChanged
 * starts it later.
 */
package com.jaltazo.edu.video.widget;

import io.vov.utils.Log;
import io.vov.vitamio.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoView view;

    VideoPreparedListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("onPrepared");
        // 2 = prepared, 3 = playing, 4 = paused: a pause asked for while preparing is kept
        view.mCurrentState = 2;
        if (view.mTargetState != 4)
            view.mTargetState = 3;

        if (view.mOnPreparedListener != null)
            view.mOnPreparedListener.onPrepared(view.mMediaPlayer);
        if (view.mMediaController != null)
            view.mMediaController.setEnabled(true);

        view.mVideoWidth = mp.getVideoWidth();
        view.mVideoHeight = mp.getVideoHeight();
        view.mVideoAspectRatio = mp.getVideoAspectRatio();

        // A zero width or height counts as no size, so the layout step is skipped and playback
        // starts directly when targeted.
        final boolean hasValidSize = view.mVideoWidth != 0 && view.mVideoHeight != 0;

        final long seekToPosition = view.mSeekWhenPrepared;
        if (seekToPosition != 0)
            view.seekTo(seekToPosition);

        if (hasValidSize) {
            view.setVideoLayout(view.mVideoLayout, view.mAspectRatio);
            if (view.mSurfaceWidth == view.mVideoWidth && view.mSurfaceHeight == view.mVideoHeight) {
                if (view.mTargetState == 3) {
                    view.start();
                    if (view.mMediaController != null)
                        view.mMediaController.show();
                } else if (!view.isPlaying() && (seekToPosition != 0 || view.getCurrentPosition() > 0)) {
                    if (view.mMediaController != null)
                        view.mMediaController.show(0);
                }
            }
        } else if (view.mTargetState == 3) {
            view.start();
        }
    }
}
