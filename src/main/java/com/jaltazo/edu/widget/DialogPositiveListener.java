/*
 * Handles a click on the dialog's positive button: calls the builder's positive listener with
 * BUTTON_POSITIVE, then dismisses the dialog.
 */
package com.jaltazo.edu.widget;

import android.content.DialogInterface;
import android.view.View;

class DialogPositiveListener implements View.OnClickListener{
	final CustomDialogBuilder dialogBuilder;
	private final CustomDialog dialog;
    
    DialogPositiveListener(CustomDialogBuilder dialogBuilder, CustomDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }
	
	@Override
	public void onClick(View v) {
		// The listener is read from the builder at click time, and it runs before the dialog is
		// dismissed.
		dialogBuilder.positiveListener.onClick(
                dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
		
	}
	
}
