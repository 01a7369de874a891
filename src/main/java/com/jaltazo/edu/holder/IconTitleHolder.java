/*
 * Pairs an icon and a title view; only the title has a getter, so the icon cannot be read back.
 */
package com.jaltazo.edu.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class IconTitleHolder {
	private ImageView icon;
	private TextView title;

	public TextView getTitle() {
		return title;
	}

	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}
}
