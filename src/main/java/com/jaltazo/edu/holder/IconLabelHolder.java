/*
 * Keeps one icon view and one label view together, so both can be set once and read back later
 * through getters.
 */
package com.jaltazo.edu.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class IconLabelHolder {
	private ImageView icon;
	private TextView label;

	public ImageView getIcon() {
		return icon;
	}

	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public void setLabel(TextView label) {
		this.label = label;
	}

	public TextView getLabel() {
		return label;
	}
}
