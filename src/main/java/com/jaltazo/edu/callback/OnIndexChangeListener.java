/*
 * Declares one callback that receives an int index on change.
 */
package com.jaltazo.edu.callback;

public interface OnIndexChangeListener {
	public abstract void onIndexChanged(int index);
}
