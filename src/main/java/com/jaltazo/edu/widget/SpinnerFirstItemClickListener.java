/*
 * Click handler for the spinner dialog's first-level list. It highlights the clicked row, then
 * either reports the item and hides the dialog when the row has no sub-items, or shows the second
 * list with that row's sub-items.
 */
package com.jaltazo.edu.widget;

import android.view.View;
import android.widget.AdapterView;

import com.jaltazo.edu.bean.SpinnerMenuItem;

class SpinnerFirstItemClickListener implements AdapterView.OnItemClickListener {

	final SpinnerDialog owner;

	SpinnerFirstItemClickListener(SpinnerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.firstAdapter.setSelectedPosition(position);
		owner.firstAdapter.notifyDataSetChanged();
		// Cleared first so the second list shows no checked row until a leaf is chosen.
		owner.keepSecondList = false;
		// A leaf is a row whose sub-item list is missing, null or empty; without a listener the
		// second list is opened instead.
		if (owner.listener != null
				&& (owner.subItems == null || owner.subItems.get(position) == null || owner.subItems
						.get(position).isEmpty())) {
			SpinnerMenuItem item = owner.topItems.get(position);
			owner.listener.onItemSelected(item);
			owner.secondList.setVisibility(View.GONE);
			owner.keepSecondList = true;
			owner.dialog.hide();

		} else {
			owner.lastLevel = position;
			// When subItems has no entry at this position, selectedItems keeps its previous list.
			if (owner.subItems != null && owner.subItems.size() > position) {
				owner.selectedItems = owner.subItems.get(position);
			}
			if (owner.secondList.getVisibility() != View.VISIBLE) {
				owner.secondList.setVisibility(View.VISIBLE);
			}
			owner.secondAdapter.notifyDataSetChanged();
		}
	}
}
