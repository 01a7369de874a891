/*
 * Dispatches clicks on the feedback screen: the back button closes it, and the submit button sends
 * the text unless it is over the length limit.
 */
package com.jaltazo.edu.ui;

import android.view.View;

import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.ToastUtils;

class FeedBackClickListener implements View.OnClickListener {
	final FeedBackActivity activity;
	FeedBackClickListener(FeedBackActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedbackbtn:
			activity.finish();
			break;
		case R.id.submit:
			// This flag is kept current by FeedBackTextWatcher on every edit.
			if (activity.overMaxLength) {
				ToastUtils.showToastResource(
						activity.context,
						R.string.input_over, 2);
			}else {
				activity.submitFeedback();
			}
			break;
		default:
			break;
		}		
	}

}
