/*
 * Handed to the media controller so that applyLayout can reapply the shared static layout mode to
 * the activity's video view.
 */
package com.jaltazo.edu.video;

import com.jaltazo.edu.video.listener.LayoutListener;

/** 该类的作用是，当横竖屏切换时，确保显示界面的合理性 */
class VideoLayoutListener implements LayoutListener {
    final VideoPlayerActivity activity;

    VideoLayoutListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void applyLayout() {
        activity.videoView.setVideoLayout(VideoPlayerActivity.videoLayoutMode, 0);
    }
}
