/*
 * Static helper that fills an error screen's icon, title and message for one of two network
 * states, reading the strings from the given context's resources.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltazo.edu.R;

public class NetworkErrorView {

	/**
	 * Values to pass as the state argument of showRefreshState.
	 */
	public static int STATE_NO_CONNECTION = 1;// 没有网络
	public static int STATE_WEAK_CONNECTION = 2;// 网络异常

	/**
	 * A state equal to neither code leaves every view as it was; the icon is set as a background
	 * resource, not as an image source.
	 */
	public static void showRefreshState(Context context, ImageView ivTitle,
			TextView tvTitle, TextView tvMsg, Button btnRetry, int state) {

		if (state == STATE_NO_CONNECTION) {
			ivTitle.setBackgroundResource(R.drawable.refresh_no_connection);
			tvTitle.setText(context.getResources().getString(
					R.string.refresh_no_net_title));
			tvMsg.setText(context.getResources().getString(
					R.string.refresh_no_net_msg));
		} else if (state == STATE_WEAK_CONNECTION) {
			ivTitle.setBackgroundResource(R.drawable.refresh_weak_connection);
			tvTitle.setText(context.getResources().getString(
					R.string.refresh_weak_net_title));
			tvMsg.setText(context.getResources().getString(
					R.string.refresh_weak_net_msg));
		}

	}

}
