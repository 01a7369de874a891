/*
 * Callback that receives the SpinnerMenuItem chosen from a spinner menu.
 */
package com.jaltazo.edu.widget;

import com.jaltazo.edu.bean.SpinnerMenuItem;

public interface OnMenuItemSelectedListener {
	public void onItemSelected(SpinnerMenuItem item);

}
