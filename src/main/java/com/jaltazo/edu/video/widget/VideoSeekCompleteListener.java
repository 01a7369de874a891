/*
 * Logs each completed seek and passes it on to the owning VideoView's seek-complete listener when
 * one is set, changing no view state itself.
 */
package com.jaltazo.edu.video.widget;

import io.vov.utils.Log;
import io.vov.vitamio.MediaPlayer;

class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final VideoView view;

    VideoSeekCompleteListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d("onSeekComplete");
        if (view.mOnSeekCompleteListener != null)
            view.mOnSeekCompleteListener.onSeekComplete(mp);
    }
}
