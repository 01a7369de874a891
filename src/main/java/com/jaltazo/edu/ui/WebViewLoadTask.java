package com.jaltazo.edu.ui;

import android.webkit.WebView;

/**
 * WebViewLoadTask类，实现加载网页动作。
 */
class WebViewLoadTask implements Runnable {
	
	final WebViewActivity activity;
	
	private final WebView webView;
	private final String url;
	
	WebViewLoadTask(WebViewActivity activity, WebView aWebView, String aUrl) {
		this.activity = activity;
		this.webView = aWebView;
		this.url = aUrl;
	}

	@Override
	public void run() {
		// Message 1 is queued ahead of the posted loadUrl, so WebViewHandler dismisses the loading
		// dialog just before the page starts loading.
		activity.handler.sendEmptyMessage(1);
		//加载需要显示的网页, on the UI thread: a WebView takes calls on no other thread
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}

}
