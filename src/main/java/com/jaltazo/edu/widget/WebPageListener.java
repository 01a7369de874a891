/*
 * Receives page start, page finish and load-error events that MyWebViewClient forwards from a
 * WebView.
 */
package com.jaltazo.edu.widget;

import android.webkit.WebView;

public interface WebPageListener {
	public void onPageFinished(WebView view, String url);

	public void onPageStarted(WebView view, String url);

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl);
}
