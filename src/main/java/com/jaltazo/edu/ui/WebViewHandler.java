/*
 * Handler for the web view screen whose only action is dismissing the loading dialog when message
 * 1 arrives.
 */
package com.jaltazo.edu.ui;

import android.os.Handler;
import android.os.Message;

/**
 * WebViewHandler类，实现网页的事件消息处理
 */
class WebViewHandler extends Handler {
	
	final WebViewActivity activity;
	
	WebViewHandler(WebViewActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Other message values are ignored without error.
		case 1:
			activity.dismissLoadingDialog();
			break;
		}
	}
	
}
