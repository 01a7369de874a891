/*
 * Ties the owning VideoView's playback to its surface lifecycle. Creation stores the holder and
 * either reattaches and resumes a suspended player or opens the video afresh; a change records the
 * surface size and starts playback once it matches the video and the target is playing;
 * destruction drops the holder and releases the player unless suspended.
 */
package com.jaltazo.edu.video.widget;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

    final VideoView view;

    VideoSurfaceCallback(VideoView view) {
        this.view = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        view.mSurfaceWidth = w;
        view.mSurfaceHeight = h;
        // 3 = playing
        boolean isValidState = view.mTargetState == 3;
        // Playback waits for an exact match, e.g. a 640x360 video starts only once the surface is
        // 640x360.
        boolean hasValidSize = view.mVideoWidth == w && view.mVideoHeight == h;
        if (view.mMediaPlayer != null && isValidState && hasValidSize) {
            if (view.mSeekWhenPrepared != 0)
                view.seekTo(view.mSeekWhenPrepared);
            view.start();
            if (view.mMediaController != null) {
                if (view.mMediaController.isShowing())
                    view.mMediaController.hide();
                view.mMediaController.show();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.mSurfaceHolder = holder;
        // 6 = suspended, 7 = resume requested
        if (view.mMediaPlayer != null && view.mCurrentState == 6
                && view.mTargetState == 7) {
            view.mMediaPlayer.setDisplay(view.mSurfaceHolder);
            view.resume();
        } else {
            view.openVideo();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        view.mSurfaceHolder = null;
        if (view.mMediaController != null)
            view.mMediaController.hide();
        // A suspended player (state 6) is kept so a later surfaceCreated can resume it.
        if (view.mCurrentState != 6)
            view.release(true);
    }
}
