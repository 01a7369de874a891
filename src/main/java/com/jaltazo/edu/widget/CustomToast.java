/*
 * Builds a short, vertically centred toast from a custom layout with a message and a
 * style-dependent icon; callers take it with getToast and show it themselves. setMessage and
 * setStyle change the same views after construction, so one instance can be reused.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltazo.edu.R;

public class CustomToast {
	private Toast toast;
	private TextView messageView;
	private ImageView iconView;
	
	/**
	 * Style 1 sets the green icon; 2 and 3 both set the same yellow alert icon.
	 */
	public final int STYLE_SUCCESS = 1;
	public final int STYLE_WARNING = 2;
	public final int STYLE_ALERT = 3;
	
	public CustomToast(Context context, String message, int style) {
		this.setup(context, message, style);
	}
	private void setup(Context context, String message, int style) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.customtoast, null);
		messageView = (TextView) layout.findViewById(R.id.customdialog_msg);
		messageView.setText(message);
		iconView = (ImageView) layout.findViewById(R.id.customdialog_icon);
		// Any other style value leaves the icon background as the layout defines it.
		switch (style) {
		case STYLE_SUCCESS:
			iconView.setBackgroundResource(R.drawable.green_icon);
			break;
		case STYLE_WARNING:
			iconView.setBackgroundResource(R.drawable.alert_yellow_icon);
			break;
		case STYLE_ALERT:
			iconView.setBackgroundResource(R.drawable.alert_yellow_icon);
			break;
		}
		
		toast = new Toast(context);
		// Zero x and y offsets keep the toast centred vertically.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
	}
	public Toast getToast() {
		return toast;
	}
	public void setMessage(int resId) {
		messageView.setText(resId);
	}
	public void setMessage(String message) {
		messageView.setText(message);
	}
	/**
	 * An unknown style leaves the current icon unchanged.
	 */
	public void setStyle(int style) {
		switch (style) {
		case STYLE_SUCCESS:
			iconView.setBackgroundResource(R.drawable.green_icon);
			break;
		case STYLE_WARNING:
			iconView.setBackgroundResource(R.drawable.alert_yellow_icon);
			break;
		case STYLE_ALERT:
			iconView.setBackgroundResource(R.drawable.alert_yellow_icon);
			break;
		}
	}
}
