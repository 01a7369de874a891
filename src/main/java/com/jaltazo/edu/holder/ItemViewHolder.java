/*
 * Groups the views of one item layout, an icon, four text views and the enclosing RelativeLayout,
 * behind setters and getters.
 */
package com.jaltazo.edu.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder {
	private ImageView icon;
	private TextView title;
	private TextView subtitle;
	private TextView extra;
	private TextView footer;
	private RelativeLayout container;

	public ImageView getIcon() {
		return icon;
	}

	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	/**
	 * The container has a setter but no getter, so it can be stored here but not read back through
	 * this class.
	 */
	public void setContainer(RelativeLayout container) {
		this.container = container;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getTitle() {
		return title;
	}

	public void setSubtitle(TextView subtitle) {
		this.subtitle = subtitle;
	}

	public TextView getSubtitle() {
		return subtitle;
	}

	public void setExtra(TextView extra) {
		this.extra = extra;
	}

	public TextView getExtra() {
		return extra;
	}

	public void setFooter(TextView footer) {
		this.footer = footer;
	}

	public TextView getFooter() {
		return footer;
	}
}
