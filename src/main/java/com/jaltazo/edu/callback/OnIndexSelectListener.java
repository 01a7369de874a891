/*
 * Declares one callback that receives an int index on selection.
 */
package com.jaltazo.edu.callback;

public interface OnIndexSelectListener {

	public abstract void onIndexSelected(int index);
}
