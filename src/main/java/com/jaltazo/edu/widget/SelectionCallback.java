/*
 * Receives the index of a choice; the choice listeners pass 1 or 2.
 */
package com.jaltazo.edu.widget;

/*
 * 选择回调
 */
public interface SelectionCallback {
	public void onChoice(int index);
}
