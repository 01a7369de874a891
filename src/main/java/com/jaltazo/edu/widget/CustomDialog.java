package com.jaltazo.edu.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog built by CustomDialogBuilder with the given theme.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

}
