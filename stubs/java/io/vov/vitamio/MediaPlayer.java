// Stand-in for Vitamio's io.vov.vitamio.MediaPlayer, written for this app: it hands every call on to android.media.MediaPlayer.
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Plays through the platform player. Like Vitamio, it reports the initial buffering of a network
 * stream once playback has begun: MEDIA_INFO_BUFFERING_START at the first start() of an http(s)
 * source (while it plays), MEDIA_INFO_BUFFERING_END when that buffering is over, posted on the main
 * looper right after. Later buffering is reported as the platform player reports it. Subtitles are
 * never reported.
 */
public class MediaPlayer {

    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnSubtitleUpdateListener {
        void onSubtitleUpdate(String text);

        void onSubtitleUpdate(byte[] pixels, int width, int height);
    }

    final android.media.MediaPlayer player = new android.media.MediaPlayer();
    OnPreparedListener mOnPreparedListener;
    OnInfoListener mOnInfoListener;
    OnBufferingUpdateListener mOnBufferingUpdateListener;
    /** true from setDataSource of a network stream until its first start() */
    boolean initialBuffering;

    public MediaPlayer(Context ctx) {
        player.setOnPreparedListener(mp -> {
            if (mOnPreparedListener != null)
                mOnPreparedListener.onPrepared(this);
        });
        player.setOnInfoListener((mp, what, extra) -> mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra));
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null)
                mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        });
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
        initialBuffering = uri.getScheme() != null && uri.getScheme().startsWith("http");
    }

    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void prepareAsync() {
        player.prepareAsync();
        if (mOnBufferingUpdateListener != null)
            mOnBufferingUpdateListener.onBufferingUpdate(this, 0);
    }

    public void start() {
        player.start();
        if (initialBuffering) {
            initialBuffering = false;
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(this, MEDIA_INFO_BUFFERING_START, 0);
                new Handler(Looper.getMainLooper()).post(() -> mOnInfoListener.onInfo(this, MEDIA_INFO_BUFFERING_END, 0));
            }
        }
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /** width / height, 0 while the size is unknown */
    public float getVideoAspectRatio() {
        int height = player.getVideoHeight();
        return height == 0 ? 0 : player.getVideoWidth() / (float) height;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    /** The platform player has no subtitles; the listener is never called. */
    public void setOnSubtitleUpdateListener(OnSubtitleUpdateListener listener) {
    }
}
