/*
 * Clicking the tab passes its item's spi_order to the helper as the selected index.
 */
package com.jaltazo.edu.widget;

import android.view.View;

class TopTabItemClickListener implements View.OnClickListener {
	final TopTabItem topTabItem;

	TopTabItemClickListener(TopTabItem topTabItem) {
		this.topTabItem = topTabItem;
	}

	@Override
	public void onClick(View v) {
		topTabItem.selectListener.setSelectedIndex(topTabItem.menuItem.getSpi_order());

	}
}
