/*
 * Logs subtitle updates from the player and forwards them unchanged to the owning VideoView's
 * subtitle listener, covering both text subtitles and bitmap subtitles given as a pixel array with
 * width and height.
 */
package com.jaltazo.edu.video.widget;

import io.vov.utils.Log;
import io.vov.vitamio.MediaPlayer;

class VideoSubtitleUpdateListener implements MediaPlayer.OnSubtitleUpdateListener {

    final VideoView view;

    VideoSubtitleUpdateListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onSubtitleUpdate(String text) {
        Log.i("onSubtitleUpdate: %s", text);
        if (view.mOnSubtitleUpdateListener != null)
            view.mOnSubtitleUpdateListener.onSubtitleUpdate(text);
    }

    @Override
    public void onSubtitleUpdate(byte[] pixels, int width, int height) {
        // Only the bitmap size is logged, not its pixels.
        Log.i("onSubtitleUpdate: bitmap subtitle, %dx%d", width, height);
        if (view.mOnSubtitleUpdateListener != null)
            view.mOnSubtitleUpdateListener.onSubtitleUpdate(pixels, width, height);
    }

}
