/*
 * A SurfaceView that owns a Vitamio MediaPlayer and sizes itself for the chosen display mode.
 * openVideo creates and prepares the player only when both a URI (from setVideoURI or
 * setVideoPath) and mSurfaceHolder are present, so it must run again once the missing one arrives.
 * mCurrentState holds the state the player has actually reached and mTargetState the state start
 * or pause last asked for. The calls that need a prepared player check isInPlaybackState, and
 * seekTo keeps a pending position in mSeekWhenPrepared. The helper listener classes are built with
 * this view, and the fields they may use are package-private.
 */
package com.jaltazo.edu.video.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import io.vov.vitamio.MediaPlayer;

/**
 * 播放视频的画布：用 Vitamio 的 MediaPlayer 播放，并按显示模式调整自身大小。
 * 状态：-1 出错，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 播放完，6 挂起，7 恢复
 */
public class VideoView extends SurfaceView {
    /** 原始大小（比窗口大时同 SCALE） */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    /** 按比例放到窗口内 */
    public static final int VIDEO_LAYOUT_SCALE = 1;
    /** 拉伸铺满窗口 */
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    /** 按比例铺满窗口，多出的部分裁掉 */
    public static final int VIDEO_LAYOUT_ZOOM = 3;

    private Uri mUri;

    /**
     * mCurrentState uses the numbering in the class comment; mTargetState is written by start and
     * pause even before the player is ready.
     */
    int mCurrentState = 0;
    int mTargetState = 0;

    SurfaceHolder mSurfaceHolder;
    MediaPlayer mMediaPlayer;
    MediaController mMediaController;

    int mVideoWidth;
    int mVideoHeight;
    float mVideoAspectRatio;
    int mVideoLayout = VIDEO_LAYOUT_SCALE;
    /**
     * 0 means use the video's own ratio; setVideoLayout treats anything up to 0.01 the same way.
     */
    float mAspectRatio = 0;
    int mSurfaceWidth;
    int mSurfaceHeight;
    /**
     * A value from 0 to 100, read directly by MediaController to draw the secondary progress.
     */
    int mCurrentBufferPercentage;
    /**
     * Position in milliseconds to jump to once prepared, 0 meaning none; setVideoURI clears it.
     */
    long mSeekWhenPrepared;

    MediaPlayer.OnCompletionListener mOnCompletionListener;
    MediaPlayer.OnPreparedListener mOnPreparedListener;
    MediaPlayer.OnErrorListener mOnErrorListener;
    MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    MediaPlayer.OnInfoListener mOnInfoListener;
    MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    MediaPlayer.OnSubtitleUpdateListener mOnSubtitleUpdateListener;

    /**
     * The context must be an Activity, because the constructor casts it to set the volume stream.
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new VideoSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 音量键调节媒体音量
        ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 按显示模式设置画布大小
     *
     * @param layout      VIDEO_LAYOUT_ORIGIN / SCALE / STRETCH / ZOOM
     * @param aspectRatio 视频宽高比，0 表示用视频自身的比例
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        mVideoLayout = layout;
        mAspectRatio = aspectRatio;
        // 视频大小未知时只记下模式，准备好后再调整
        if (mVideoWidth == 0 || mVideoHeight == 0)
            return;

        // Sizes come from the display metrics, not from the parent view, so every mode is measured
        // against the full screen.
        DisplayMetrics disp = getContext().getResources().getDisplayMetrics();
        int windowWidth = disp.widthPixels;
        int windowHeight = disp.heightPixels;
        float windowRatio = windowWidth / (float) windowHeight;
        // Ratios at or below 0.01, including the 0 default, fall back to the video's own aspect
        // ratio.
        float videoRatio = aspectRatio <= 0.01f ? mVideoAspectRatio : aspectRatio;
        // The surface buffer keeps the video's pixel size; only the view's layout size changes
        // below.
        mSurfaceWidth = mVideoWidth;
        mSurfaceHeight = mVideoHeight;

        ViewGroup.LayoutParams lp = getLayoutParams();
        // ORIGIN keeps the native size only when both sides are strictly smaller than the screen;
        // otherwise it falls through to SCALE. A 640x360 video at ratio 16/9 stays 640x360.
        if (layout == VIDEO_LAYOUT_ORIGIN && mVideoWidth < windowWidth && mVideoHeight < windowHeight) {
            lp.width = (int) (mVideoHeight * videoRatio);
            lp.height = mVideoHeight;
        } else if (layout == VIDEO_LAYOUT_STRETCH) {
            lp.width = windowWidth;
            lp.height = windowHeight;
        } else if (layout == VIDEO_LAYOUT_ZOOM) {
            // 窗口比视频宽时以宽为准，否则以高为准
            lp.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
            // Screen 1080x1920 (ratio 0.5625) with a 16/9 video: the screen is the narrower one,
            // so the height is 1920 and the width is 1920 × 1.778 ≈ 3413, and the sides are
            // cropped.
            lp.height = windowRatio > videoRatio ? (int) (windowWidth / videoRatio) : windowHeight;
        } else {
            // 窗口比视频宽时以高为准，否则以宽为准
            lp.width = windowRatio > videoRatio ? (int) (windowHeight * videoRatio) : windowWidth;
            // With the same screen and video, the width is 1080 and the height is 1080 / 1.778 ≈
            // 607, which leaves bars above and below.
            lp.height = windowRatio > videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
        }
        setLayoutParams(lp);
        // Pins the buffer to the video size so the system scales it to the layout size.
        getHolder().setFixedSize(mSurfaceWidth, mSurfaceHeight);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new source drops any seek still pending for the previous one.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * 地址和画布都有了才创建播放器并异步准备
     */
    void openVideo() {
        // With only one of the two present, nothing happens yet.
        if (mUri == null || mSurfaceHolder == null)
            return;
        // release(false) discards the old player but keeps mTargetState, so a start or pause asked
        // for earlier is not lost.
        release(false);
        try {
            mMediaPlayer = new MediaPlayer(getContext());
            mMediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mMediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mMediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mMediaPlayer.setOnBufferingUpdateListener(new VideoBufferingUpdateListener(this));
            mMediaPlayer.setOnInfoListener(new VideoInfoListener(this));
            mMediaPlayer.setOnSeekCompleteListener(new VideoSeekCompleteListener(this));
            mMediaPlayer.setOnSubtitleUpdateListener(new VideoSubtitleUpdateListener(this));
            // Reset so MediaController does not show the previous stream's buffering.
            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // 先置为准备中，播放器同步回调时不会被覆盖
            mCurrentState = 1;
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Setup failures go through the same error listener as runtime errors, with
            // MEDIA_ERROR_UNKNOWN and extra 0.
            new VideoErrorListener(this).onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException e) {
            new VideoErrorListener(this).onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setMediaController(MediaController controller) {
        mMediaController = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
        // The controller starts enabled only if a player is already prepared.
        controller.setEnabled(isInPlaybackState());
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /** 点击画面显示或隐藏控制条；不消费事件，Activity 仍能收到手势 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Taps toggle the bar only after preparation, so the bar never opens on a player that
        // cannot report time.
        if (isInPlaybackState() && mMediaController != null) {
            if (mMediaController.isShowing())
                mMediaController.hide();
            else
                mMediaController.show();
        }
        return false;
    }

    /**
     * 释放播放器
     *
     * @param clearTarget 是否同时清除目标状态
     */
    void release(boolean clearTarget) {
        if (mMediaPlayer != null) {
            // reset comes before release, and the field is cleared so later calls see no player.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            // The current state drops to idle; the target is kept unless clearTarget is set.
            mCurrentState = 0;
            if (clearTarget)
                mTargetState = 0;
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // Clearing the target means a later resume() will not restart playback.
            release(true);
        }
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            // Only a prepared player is started; otherwise only the target below records the
            // request.
            mCurrentState = 3;
        }
        // The request is recorded even when the player is not ready.
        mTargetState = 3;
    }

    public void pause() {
        // Pausing a player that is not playing changes nothing, but the target still becomes
        // paused, so resume can start it later.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = 4;
        }
        mTargetState = 4;
    }

    /** 回到页面时继续被 pause() 暂停的播放（也包括准备中被暂停的） */
    public void resume() {
        if (mTargetState == 4)
            start();
    }

    public long getDuration() {
        // -1 until prepared; MediaController uses this to skip the progress calculation.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public long getCurrentPosition() {
        // 0 until prepared.
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** 未准备好时记下位置，准备好后再跳 */
    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            // Clearing the pending position stops a later prepare from jumping back to it.
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    private boolean isInPlaybackState() {
        // States 2 to 7 count; error (-1), idle (0) and preparing (1) do not.
        return mMediaPlayer != null && mCurrentState != -1 && mCurrentState != 0 && mCurrentState != 1;
    }
}
