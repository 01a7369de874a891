/*
 * Clicking the arrow passes the item's spi_order to the helper as the selected index.
 */
package com.jaltazo.edu.widget;

import android.view.View;

class TopTabArrowClickListener implements View.OnClickListener {
	final TopTabItem topTabItem;

	TopTabArrowClickListener(TopTabItem topTabItem) {
		this.topTabItem = topTabItem;
	}

	@Override
	public void onClick(View v) {
		topTabItem.selectListener.setSelectedIndex(topTabItem.menuItem.getSpi_order());
		
	}
}
