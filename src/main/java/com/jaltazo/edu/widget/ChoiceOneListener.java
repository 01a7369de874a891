/*
 * Reports choice 1 to the stored callback on any dialog click, whichever button it was; a null
 * callback makes clicks do nothing.
 */
package com.jaltazo.edu.widget;

import android.content.DialogInterface;

class ChoiceOneListener implements DialogInterface.OnClickListener {
	private final SelectionCallback callback;

	ChoiceOneListener(SelectionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onChoice(1);
		}
	}
}
