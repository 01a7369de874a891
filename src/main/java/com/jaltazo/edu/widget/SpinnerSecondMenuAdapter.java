/*
 * Adapter for the spinner dialog's second-level list, drawing rows from the owner's selectedItems
 * and keeping the chosen row in the owner's selectedIndex2.
 */
package com.jaltazo.edu.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.SpinnerMenuItem;

class SpinnerSecondMenuAdapter extends BaseAdapter {

	final SpinnerDialog owner;

	SpinnerSecondMenuAdapter(SpinnerDialog owner) {
		this.owner = owner;
	}

	public void setSecondSelectedPosition(int position) {
		owner.selectedIndex2 = position;
	}

	@Override
	public int getCount() {
		// selectedItems must be non-null by the time the list asks for its count.
		return owner.selectedItems.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.selectedItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertViews = View.inflate(owner.context, R.layout.menu_item,
				null);
		// Each row starts with the item_selector2 background; the checked color below replaces it
		// for the chosen row.
		convertViews.setBackgroundResource(R.drawable.item_selector2);
		TextView tv = (TextView) convertViews.findViewById(R.id.spinner_text);
		TextView tvExtra = (TextView) convertViews
				.findViewById(R.id.spinner_extra);
		tv.setText(owner.selectedItems.get(position).getSpi_text());
		if (!TextUtils.isEmpty(owner.selectedItems.get(position).getExtra())) {
			tvExtra.setText("("
					+ owner.selectedItems.get(position).getExtra()
					+ ")");
		}
		// The checked color shows only while keepSecondList is true, which the click handlers set
		// once a leaf is picked and clear when a row with sub-items is opened, so a new sub-list
		// starts with no checked row.
		if (owner.keepSecondList && owner.selectedIndex2 == position) {
			convertViews.setBackgroundResource(R.color.level2_item_checked_bg);
		}
		
		return convertViews;

	}
}
