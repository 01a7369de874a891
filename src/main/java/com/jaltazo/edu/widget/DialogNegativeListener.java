/*
 * Handles a click on the dialog's negative button: calls the builder's negative listener with
 * BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.jaltazo.edu.widget;

import android.content.DialogInterface;
import android.view.View;

class DialogNegativeListener implements View.OnClickListener{
	final CustomDialogBuilder dialogBuilder;
     private final CustomDialog dialog;
     
    DialogNegativeListener(CustomDialogBuilder dialogBuilder, CustomDialog dialog) {
        this.dialogBuilder = dialogBuilder;
        this.dialog = dialog;
    }
	
	@Override
	public void onClick(View v) {
		// The listener is read from the builder at click time, and it runs before the dialog is
		// dismissed.
		dialogBuilder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();		
	}

}
