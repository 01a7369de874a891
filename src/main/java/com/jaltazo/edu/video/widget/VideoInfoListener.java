/*
 * Handles player info events: when the owning VideoView has an info listener, the event goes only
 * there; otherwise the view pauses its player when buffering starts and restarts it when buffering
 * ends.
 */
package com.jaltazo.edu.video.widget;

import io.vov.utils.Log;
import io.vov.vitamio.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {

    final VideoView view;

    VideoInfoListener(VideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d("onInfo: (%d, %d)", what, extra);
        if (view.mOnInfoListener != null) {
            view.mOnInfoListener.onInfo(mp, what, extra);
        } else if (view.mMediaPlayer != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                view.mMediaPlayer.pause();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                view.mMediaPlayer.start();
            }
        }
        // The event is reported as handled whichever branch ran.
        return true;
    }
}
