/*
 * Handles a click on the dialog's neutral button: calls the builder's neutral listener with
 * BUTTON_NEUTRAL, then dismisses the dialog.
 */
package com.jaltazo.edu.widget;

import android.content.DialogInterface;
import android.view.View;

class DialogNeutralListener implements View.OnClickListener{
	final CustomDialogBuilder dialogBuilder;
	private final CustomDialog dialog;
    
    DialogNeutralListener(CustomDialogBuilder dialogBuilder, CustomDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }
	
	@Override
	public void onClick(View v) {
		// The listener is read from the builder at click time, and it runs before the dialog is
		// dismissed.
		dialogBuilder.neutralListener.onClick(
                dialog, DialogInterface.BUTTON_NEUTRAL);
		dialog.dismiss();
		
	}
}
