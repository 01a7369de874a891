package com.jaltazo.edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports page start, finish and errors to a WebPageListener through its own
 * MyWebViewClient. JavaScript is on, since pages call the objects that activities register.
 */
public class MyWebView extends WebView {

	WebPageListener listener;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new MyWebViewClient(this));
		getSettings().setJavaScriptEnabled(true);
	}

	public void setOnWebViewLoadingCompleteListener(WebPageListener listener) {
		this.listener = listener;
	}

}
