/*
 * Orders SpinnerMenuItem objects ascending by spi_order; for example, orders 3 and 5 compare as
 * -1, and equal orders compare as 0.
 */
package com.jaltazo.edu.widget;

import com.jaltazo.edu.bean.SpinnerMenuItem;

import java.util.Comparator;

class MenuItemComparator implements Comparator {
	final SpinnerDialog spinnerDialog;

	MenuItemComparator(SpinnerDialog spinnerDialog) {
		this.spinnerDialog = spinnerDialog;
	}

	public int compareItems(SpinnerMenuItem model1, SpinnerMenuItem model2) {
		return model1.getSpi_order() < model2.getSpi_order() ? -1
				: model1.getSpi_order() == model2.getSpi_order() ? 0 : 1;
	}

	@Override
	public int compare(Object model1, Object model2) {
		// Both arguments must be SpinnerMenuItem objects, or the casts throw ClassCastException.
		return compareItems((SpinnerMenuItem) model1,
				(SpinnerMenuItem) model2);
	}
}
