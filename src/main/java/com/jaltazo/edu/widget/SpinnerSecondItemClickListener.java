/*
 * Click handler for the second-level list: it records and repaints the chosen row, then, if a
 * listener is set, reports that sub-item and hides the dialog.
 */
package com.jaltazo.edu.widget;

import android.view.View;
import android.widget.AdapterView;

import com.jaltazo.edu.bean.SpinnerMenuItem;

class SpinnerSecondItemClickListener implements AdapterView.OnItemClickListener {

	final SpinnerDialog owner;

	SpinnerSecondItemClickListener(SpinnerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.secondAdapter.setSecondSelectedPosition(position);
		owner.secondAdapter.notifyDataSetChanged();
		if (owner.listener != null) {
			// lastLevel is the first-level row that the first-level click handler recorded last.
			SpinnerMenuItem item = owner.subItems.get(owner.lastLevel).get(
					position);
			owner.listener.onItemSelected(item);
			owner.keepSecondList = true;
			owner.dialog.hide();
		}
	}
}
