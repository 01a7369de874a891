/*
 * Builds a two-choice CustomDialog in one call by chaining title, message and both buttons on a
 * CustomDialogBuilder.
 */
package com.jaltazo.edu.widget;

import android.content.Context;

/**
 * 两个按钮的选择对话框：第一个按钮回调 onChoice(1)，第二个回调 onChoice(2)。
 */
public class CustomDialogBuildUtil {

	public static CustomDialog buildDialog(Context context, String title,
			String message, String first, String second,
			SelectionCallback callback) {
		// The second choice goes on the neutral button, not the negative one, and both button
		// listeners share the same callback.
		return new CustomDialogBuilder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton(first, new ChoiceOneListener(callback))
				.setNeutralButton(second, new ChoiceTwoListener(callback))
				.create();
	}

}
