/*
 * Reports choice 2 to the stored callback on any dialog click, whichever button it was; a null
 * callback makes clicks do nothing.
 */
package com.jaltazo.edu.widget;

import android.content.DialogInterface;

class ChoiceTwoListener implements DialogInterface.OnClickListener {
	private final SelectionCallback callback;
	
	ChoiceTwoListener(SelectionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(callback != null) {
			callback.onChoice(2);
		}
	}
}
