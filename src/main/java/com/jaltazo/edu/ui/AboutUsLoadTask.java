package com.jaltazo.edu.ui;

import android.webkit.WebView;

class AboutUsLoadTask implements Runnable {
	final AboutUsActivity activity;
	private final WebView webView;
	private final String url;
	AboutUsLoadTask(AboutUsActivity activity, WebView webView,final String url){
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}
	
	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
		// The WebView may only be called on the UI thread: posted behind message 1, as in WebViewLoadTask.
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}

}
