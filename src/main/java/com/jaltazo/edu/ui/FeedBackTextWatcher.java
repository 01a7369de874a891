/*
 * Updates the character counter on each edit of the feedback box. It turns the counter red and
 * sets overMaxLength when the text is too long.
 */
package com.jaltazo.edu.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.jaltazo.edu.R;

class FeedBackTextWatcher implements TextWatcher {
	final FeedBackActivity activity;
	FeedBackTextWatcher(FeedBackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String content = activity.contentEdit.getText().toString();
		activity.counterText.setText(content.length() + "/" + activity.maxLength);
		// The limit is exclusive. With a maxLength of 200, a 200-character text stays gray and
		// allowed, while 201 characters turn the counter red and block submit.
		if (content.length() > activity.maxLength) {
			activity.counterText.setTextColor(Color.RED);
			activity.overMaxLength = true;
		} else {
			activity.counterText.setTextColor(activity.getResources().getColor(R.color.text_gray));
			activity.overMaxLength = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
