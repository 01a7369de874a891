/*
 * Plays one video full screen in landscape with Vitamio and closes when playback completes.
 * onCreate builds the stream address from intent extras and wires up the view, the media
 * controller and a gesture detector. During a drag, GestureListener calls adjustVolume or
 * adjustBrightness; lifting the finger calls endGesture, which resets their starting levels and
 * schedules OverlayHideHandler to hide the overlay. onInfo pauses playback while buffering and
 * shows one of two loading views; when buffering ends after such a pause, it restarts playback and
 * posts a viewing-history record.
 */
package com.jaltazo.edu.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.config.Settings;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.video.vitamio.DecoderChecker;
import com.jaltazo.edu.video.widget.MediaController;
import com.jaltazo.edu.video.widget.VideoView;

import io.vov.vitamio.MediaPlayer;

import net.tsz.afinal.http.AjaxParams;

/**
 * 视频的播放与监听
 */
public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    VideoView videoView;
    View volumeBrightnessLayout;
    private ImageView operationBgImage;
    private ImageView operationPercentImage;

    /**
     * Created while the activity is constructed on the main thread; any message it receives hides
     * the overlay.
     */
    private Handler hideHandler = new OverlayHideHandler(this);

    private AudioManager audioManager;
    /**
     * 最大声音
     */
    private int maxVolume;
    /**
     * 当前声音
     */
    private int startVolume = -1;

    /**
     * As with startVolume, a negative value means no gesture is active, so each drag is measured
     * from the level captured at its first scroll event rather than by adding up per-event deltas.
     */
    private float startBrightness = -1;

    private GestureDetector gestureDetector;
    /**
     * 视频缩放显示
     */
    public static int videoLayoutMode = 1;

    /**
     * 控制条
     */
    private MediaController mediaController;


    private String baseUrl = "http://v.ku6vms.com/phpvms/player/getM3U8/vid/";
    private String videoPath;
    private String videoTitle;
    private View loadingView;
    private View firstLoadingView;

    /**
     * Set only when buffering paused a playing video, so that buffering end restarts playback only
     * in that case.
     */
    private boolean pausedForBuffering = false;
    /**
     * Selects the first-load view for the first buffering period and the ordinary loading view for
     * every later one.
     */
    private boolean isFirstLoading;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (videoView != null) {
            videoView.setVideoLayout(videoLayoutMode, 0);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化数据
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // When the check fails, no layout is set and videoView stays null, which is why the later
        // lifecycle methods test it.
        if (!DecoderChecker.checkDecoders(this, R.string.init_decoders))
            return;

        Intent i = getIntent();
        videoTitle = i.getStringExtra("title");
        // One fixed title maps to a fixed video id; any other title appends the path extra to the
        // base address.
        if ("东方素养产品介绍".equals(videoTitle)) {
        	videoPath = baseUrl + "xnta1mJOlguBnRg5";
		} else {
			String pathId = i.getStringExtra("path");
        	videoPath = baseUrl + pathId;
		}
        
        LogUtils.logDebug("----mPath:", videoPath);
        // A data URI on the intent overrides the built path, and an empty path falls back to a
        // file on external storage.
        if (TextUtils.isEmpty(videoPath)) {
			videoPath = Environment.getExternalStorageDirectory() + "/video/你太猖狂.flv";
		} else if (i.getData() != null) {
			videoPath = i.getData().toString();
        	
		}
  
        this.setContentView(R.layout.videoview);
        videoView = (VideoView) this.findViewById(R.id.surface_view);
        volumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        operationBgImage = (ImageView) findViewById(R.id.operation_bg);
        operationPercentImage = (ImageView) findViewById(R.id.operation_percent);
        loadingView = findViewById(R.id.video_loading);
        firstLoadingView = findViewById(R.id.firstloading);
        isFirstLoading = true;

        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Strings starting with http: go through setVideoURI; all others go through setVideoPath.
        if (videoPath.startsWith("http:")) {
            videoView.setVideoURI(Uri.parse(videoPath));
        } else {
            videoView.setVideoPath(videoPath);
        }

        // 		设置控制条
        mediaController = new MediaController(this, new VideoLayoutListener(this));
        mediaController.setFileName(videoTitle);
        videoView.setMediaController(mediaController);


        videoView.requestFocus();
        gestureDetector = new GestureDetector(this, new GestureListener(this));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    /** 暂停视频播放 */
    private void pauseVideo() {
    	if (videoView != null) {
			videoView.pause();
		}
	}
    
    /** 是否在播放函数 */
    private boolean isVideoPlaying() {
    	if (videoView != null) {
			return videoView.isPlaying();
		}
    	return false;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
			videoView.stopPlayback();
		}
    }

    /**
     * 播放完成时关闭页面
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }
    /**
     * 触摸屏幕，调节音量、亮度监听函数
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the detector consumes returns here, so ACTION_UP reaches endGesture only when
        // the detector did not handle it.
        if (gestureDetector.onTouchEvent(event)) {
			return true;
		}

        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                endGesture();
                break;

        }

        return super.onTouchEvent(event);
    }

    /**
     * 手势结束
     */
    private void endGesture() {
        // Resetting to -1 makes the next drag capture fresh starting levels.
        startVolume = -1;
        startBrightness = -1f;
        // 隐藏
        hideHandler.removeMessages(0);
        // Dropping the pending message first keeps a single timer during rapid gestures, so the
        // overlay hides 500 ms after the last lift.
        hideHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * 滑动事件处理
     *
     * @param value 滑动距离，
     */
    final void adjustVolume(float value) {
        // On the first scroll of a drag, capture the current level, switch the overlay icon to
        // volume and show the overlay.
        if (startVolume == -1) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) {
				startVolume = 0;
			}
            operationBgImage.setImageResource(R.drawable.video_volumn_bg);
            volumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        // With maxVolume 15, a starting volume of 4 and a half-height upward drag, index is 7 + 4
        // = 11; the result is then clamped to 0..maxVolume.
        int index = (int) (value * maxVolume) + startVolume;
        if (index > maxVolume) {
			index = maxVolume;
		} else if (index < 0) {
			index = 0;
		}
        
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        ViewGroup.LayoutParams lp = operationPercentImage.getLayoutParams();
        // Scales the full bar's width by index/maxVolume using integer division, e.g. 200 * 11 /
        // 15 = 146.
        lp.width = findViewById(R.id.operation_full).getLayoutParams().width
                * index / maxVolume;
        operationPercentImage.setLayoutParams(lp);
    }

    final void adjustBrightness(float value) {
        if (startBrightness < 0) {
            // A negative window value means no brightness override is set; that value and 0 are
            // both replaced by 0.5, so the drag starts mid-range.
            startBrightness = getWindow().getAttributes().screenBrightness;
            if (startBrightness <= 0.00f) {
				startBrightness = 0.50f;
			}
            // Only values above 0 but under 0.01 reach this check; they are raised to the same
            // 0.01 floor used below.
            if (startBrightness < 0.01f) {
				startBrightness = 0.01f;
			}

            operationBgImage.setImageResource(R.drawable.video_brightness_bg);
            volumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        WindowManager.LayoutParams lpa = getWindow().getAttributes();

        // The drag fraction is added directly to the starting brightness: 0.5 plus a 0.3 drag
        // gives 0.8, and the result is kept within 0.01..1.0.
        lpa.screenBrightness = startBrightness + value;
        if (lpa.screenBrightness > 1.0f) {
			lpa.screenBrightness = 1.0f;
		} else if (lpa.screenBrightness < 0.01f) {
			lpa.screenBrightness = 0.01f;
		}
        getWindow().setAttributes(lpa);

        ViewGroup.LayoutParams lp = operationPercentImage.getLayoutParams();
        // Bar width is the full width times the brightness, e.g. 200 * 0.8 = 160.
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        operationPercentImage.setLayoutParams(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView!=null) {
            videoView.resume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView!=null) {
            videoView.pause();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what){
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            	// Pause only if the video is playing, and record that the pause came from
            	// buffering.
            	if (isVideoPlaying()) {
            		pauseVideo();
            		pausedForBuffering = true;
				}
                if (isFirstLoading) {
                    firstLoadingView.setVisibility(View.VISIBLE);
                }else{
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            	// Restarts only a pause made here, so a video that was already paused when
            	// buffering began stays paused.
            	if (pausedForBuffering) {
            		pausedForBuffering = false;
            		resumeAndRecordHistory();
				}
                if(isFirstLoading){
                    firstLoadingView.setVisibility(View.GONE);
                    isFirstLoading = false;
                }else{
                    loadingView.setVisibility(View.GONE);
                }
                break;
        }
        return true;

    }

    /** 开始播放并且记录点播记录 */
    private void resumeAndRecordHistory() {
        if (videoView != null) {
			videoView.start();
		}

        // A history record is posted only when a network is available. It carries the user number,
        // the videoid extra and the current epoch milliseconds, and is sent again on every
        // buffering end that resumes playback.
        if (AppUtils.isNetworkAvailable(this)) {
            // 获取当前时间
            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("userNo", Settings.userNo);
            ajaxParams.put("video", getIntent().getStringExtra("videoid"));
            ajaxParams.put("lookDate",  String.valueOf(System.currentTimeMillis()));
            GlobalApplication.http.post("http://api.example/videoHistory/addOrUpdate", ajaxParams, new HistoryCallback(this));
        } else {
			LogUtils.logVerbose("VideoPlayer", "-----------------网络不通，无法添加点播记录");
		}
    }
}
