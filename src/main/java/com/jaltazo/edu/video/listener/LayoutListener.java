/*
 * Callback with one method that reapplies the video layout on demand.
 */
package com.jaltazo.edu.video.listener;

/**
 * 该接口的作用是，当横竖屏切换时，确保显示界面的合理性
 */
public interface LayoutListener {
	public void applyLayout();
}
