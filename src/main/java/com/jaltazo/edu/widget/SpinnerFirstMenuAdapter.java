/*
 * Adapter for the spinner dialog's first-level list. It draws rows from the owner's topItems and
 * keeps its selection in the owner's selectedIndex1, the same field the first-level click handler
 * sets through setSelectedPosition before asking for a redraw.
 */
package com.jaltazo.edu.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.SpinnerMenuItem;

class SpinnerFirstMenuAdapter extends BaseAdapter {

	final SpinnerDialog owner;

	SpinnerFirstMenuAdapter(SpinnerDialog owner) {
		this.owner = owner;
	}

	public void setSelectedPosition(int position) {
		owner.selectedIndex1 = position;
	}

	@Override
	public int getCount() {
		return owner.topItems.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.topItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call instead of reusing convertView, so rows that are
		// not selected need no background reset.
		View convertViews = View.inflate(owner.context, R.layout.menu_item,
				null);
		TextView tv = (TextView) convertViews.findViewById(R.id.spinner_text);
		TextView tvExtra = (TextView) convertViews
				.findViewById(R.id.spinner_extra);
		tv.setText(owner.topItems.get(position).getSpi_text());
		// Extra text is shown in parentheses only when it is non-empty, e.g. an extra of 12
		// displays as (12).
		if (!TextUtils.isEmpty(owner.topItems.get(position).getExtra())) {
			tvExtra.setText("("
					+ owner.topItems.get(position).getExtra()
					+ ")");
		}
		
		if (owner.selectedIndex1 == position) {
			convertViews.setBackgroundResource(R.color.level2_bg);
		}
		// With childCount 0 the row content is centered; the cast needs the menu_item root view to
		// be a RelativeLayout.
		if (owner.childCount == 0) {
			RelativeLayout tvLayout = (RelativeLayout) convertViews;
			tvLayout.setGravity(Gravity.CENTER);
		}
		return convertViews;

	}
}
