/*
 * WebView client that forwards page start, page finish and load-error events to the owner's
 * listener, when one is set, before running the default handling.
 */
package com.jaltazo.edu.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyWebViewClient extends WebViewClient {

	final MyWebView owner;

	MyWebViewClient(MyWebView owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView the app has handled the navigation, so a link followed
		// inside the page loads nothing in this view.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The owner's listener may be null, so each callback checks it before forwarding.
		if (owner.listener != null)
			owner.listener.onPageFinished(view, url);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (owner.listener != null)
			owner.listener.onPageStarted(view, url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if (owner.listener != null)
			owner.listener
					.onReceivedError(view, errorCode, description, failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
