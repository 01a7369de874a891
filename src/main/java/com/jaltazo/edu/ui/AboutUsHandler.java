/*
 * Handles messages for AboutUsActivity. Message 1 dismisses the loading dialog, hides the refresh
 * page and re-enables its button. Every other code is ignored.
 */
package com.jaltazo.edu.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AboutUsHandler extends Handler
{
	final AboutUsActivity activity;

	AboutUsHandler(AboutUsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				activity.dismissLoadingDialog();
				activity.refreshPageLayout.setVisibility(View.GONE);
				activity.refreshPageButton.setEnabled(true);
				break;
			default:
				break;
		}
	}
}
