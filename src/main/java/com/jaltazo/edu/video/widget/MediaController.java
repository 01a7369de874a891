/*
 * Builds the control bar in code and shows it in a PopupWindow along the bottom of the anchor
 * view's window. A Handler on the constructing thread runs two messages: SHOW_PROGRESS refreshes
 * the seek bar and times once a second while the bar is showing, and FADE_OUT hides the bar after
 * the timeout. setMediaPlayer and setAnchorView must be called first, because show needs an
 * attached anchor and the click and seek handlers call the player directly. The seek bar counts in
 * thousandths of the duration, and every interaction calls show again, which restarts the hide
 * countdown.
 */
package com.jaltazo.edu.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltazo.edu.video.VideoPlayerActivity;
import com.jaltazo.edu.video.listener.LayoutListener;

/**
 * 播放控制条：标题、画面模式切换、播放/暂停、进度条和时间，显示一段时间后自动隐藏
 */
public class MediaController extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, Handler.Callback {
    /** 自动隐藏的时间 */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Message codes for the handler; show removes each kind before sending it, so only one of each
     * waits in the queue.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    private final LayoutListener layoutListener;
    /**
     * Handler(Callback) binds to the Looper of the thread that builds the controller, so it has to
     * be built on the UI thread for handleMessage to touch views.
     */
    private final Handler handler = new Handler(this);
    private final PopupWindow window;
    private final TextView fileNameView;
    private final TextView layoutButton;
    private final ImageButton pauseButton;
    private final TextView currentTimeView;
    private final SeekBar progressBar;
    private final TextView endTimeView;

    private VideoView player;
    private View anchor;
    /**
     * Tracks whether the popup is on screen, so show does not show it twice and hide does not
     * dismiss a window that is not showing.
     */
    private boolean showing;
    /**
     * True while the user holds the seek bar, so the periodic refresh does not move the thumb
     * under their finger.
     */
    private boolean dragging;

    public MediaController(Context context, LayoutListener layoutListener) {
        super(context);
        this.layoutListener = layoutListener;

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(0x99000000);
        bar.setPadding(10, 5, 10, 5);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 第一行：标题和画面模式
        LinearLayout titleRow = new LinearLayout(context);
        fileNameView = newText(context);
        fileNameView.setSingleLine();
        titleRow.addView(fileNameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layoutButton = newText(context);
        layoutButton.setText("画面");
        layoutButton.setOnClickListener(this);
        titleRow.addView(layoutButton);
        bar.addView(titleRow);

        // 第二行：播放/暂停、当前时间、进度条、总时间
        LinearLayout controlRow = new LinearLayout(context);
        controlRow.setGravity(Gravity.CENTER_VERTICAL);
        pauseButton = new ImageButton(context);
        pauseButton.setBackgroundColor(Color.TRANSPARENT);
        pauseButton.setImageResource(android.R.drawable.ic_media_play);
        pauseButton.setOnClickListener(this);
        controlRow.addView(pauseButton);
        currentTimeView = newText(context);
        controlRow.addView(currentTimeView);
        progressBar = new SeekBar(context);
        // Progress is in thousandths of the duration, so 250 means a quarter of the way;
        // updateProgress and the seek callbacks scale by 1000.
        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(this);
        controlRow.addView(progressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        endTimeView = newText(context);
        controlRow.addView(endTimeView);
        bar.addView(controlRow);

        window = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(5, 5, 5, 5);
        return text;
    }

    public void setMediaPlayer(VideoView player) {
        this.player = player;
        updatePausePlay();
    }

    /** 控制条显示在这个 View 所在的窗口底部 */
    public void setAnchorView(View view) {
        anchor = view;
    }

    public void setFileName(String name) {
        fileNameView.setText(name);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * @param timeout 多少毫秒后自动隐藏，0 表示一直显示
     */
    public void show(int timeout) {
        // The popup can only appear once the anchor is attached and has a window token; until then
        // showing stays false, so the SHOW_PROGRESS sent below stops on its first handling.
        if (!showing && anchor != null && anchor.getWindowToken() != null) {
            window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            showing = true;
        }
        updatePausePlay();
        // Removing before sending keeps a single refresh loop, and the immediate message updates
        // the bar at once.
        handler.removeMessages(SHOW_PROGRESS);
        handler.sendEmptyMessage(SHOW_PROGRESS);
        // Each call restarts the hide countdown; with timeout 0 no FADE_OUT is left queued, so the
        // bar stays up.
        handler.removeMessages(FADE_OUT);
        if (timeout != 0)
            handler.sendEmptyMessageDelayed(FADE_OUT, timeout);
    }

    public void hide() {
        if (showing) {
            // A FADE_OUT still queued later finds showing false and does nothing.
            handler.removeMessages(SHOW_PROGRESS);
            window.dismiss();
            showing = false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the pause button and the seek bar are disabled; the layout button stays clickable.
        pauseButton.setEnabled(enabled);
        progressBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message other than FADE_OUT counts as a progress tick, and a tick queues the next
        // one only while showing, so hide ends the loop.
        if (msg.what == FADE_OUT) {
            hide();
        } else if (showing) {
            // 显示期间每秒刷新一次进度
            updateProgress();
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
        return true;
    }

    private void updateProgress() {
        // While dragging, the bar shows the user's chosen position (onProgressChanged keeps the
        // time text current), so the refresh is skipped.
        if (player == null || dragging)
            return;
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // VideoView returns -1 before it is prepared, and the guard avoids dividing by that or by
        // zero; at 30000 ms of 120000 ms the bar is set to 250.
        if (duration > 0)
            progressBar.setProgress((int) (1000L * position / duration));
        // The buffer percentage (0–100) times 10 fits the 0–1000 scale, so 45% buffered gives 450.
        progressBar.setSecondaryProgress(player.mCurrentBufferPercentage * 10);
        currentTimeView.setText(formatTime(position));
        // A -1 duration from an unprepared player is shown as 00:00.
        endTimeView.setText(formatTime(Math.max(duration, 0)));
    }

    private void updatePausePlay() {
        pauseButton.setImageResource(player != null && player.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** 毫秒转成 mm:ss，超过一小时为 h:mm:ss */
    private static String formatTime(long ms) {
        // For example, 65000 ms gives 65 s, shown as "01:05", and 3725000 ms gives 3725 s, shown
        // as "1:02:05".
        long s = ms / 1000;
        if (s >= 3600)
            return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    @Override
    public void onClick(View v) {
        if (v == pauseButton) {
            // VideoView's start and pause also record the target state, and the icon is refreshed
            // right after.
            if (player.isPlaying())
                player.pause();
            else
                player.start();
            updatePausePlay();
        } else {
            // 依次切换 原始 / 适应 / 拉伸 / 裁剪
            VideoPlayerActivity.videoLayoutMode = (VideoPlayerActivity.videoLayoutMode + 1) % 4;
            layoutListener.applyLayout();
        }
        // Any click restarts the 3-second hide countdown.
        show(DEFAULT_TIMEOUT);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
            currentTimeView.setText(formatTime(player.getDuration() * progress / 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
        // show(0) keeps the bar up with no hide countdown for the whole drag.
        show(0);
    }

    /** 松手时才跳转，避免拖动中反复请求网络流 */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        // Converts thousandths back to milliseconds, so progress 250 of 120000 ms seeks to 30000;
        // VideoView keeps the seek for later if it is not yet prepared.
        player.seekTo(player.getDuration() * seekBar.getProgress() / 1000);
        show(DEFAULT_TIMEOUT);
    }
}
