/*
 * Holds the title and creation-date text views of one share row, so that ShareAdapter can rebind a
 * recycled row without searching its views again.
 */
package com.jaltazo.edu.adapter;

import android.widget.TextView;

class ShareViewHolder {

	// 标题
	private TextView titleView;

	// 创建时间
	private TextView createdView;
	
	final ShareAdapter adapter;

	ShareViewHolder(ShareAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public TextView getCreatedView() {
		return createdView;
	}

	public void setCreatedView(TextView createdView) {
		this.createdView = createdView;
	}

}
