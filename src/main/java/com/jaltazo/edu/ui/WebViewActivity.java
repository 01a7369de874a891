/*
 * Shows a web page, taking the title from the "title" extra and the address from the "url" extra.
 * onCreate shows the loading dialog and installs WebViewUrlClient. loadContent then starts
 * WebViewLoadTask on a new thread with the view and the URL. WebViewHandler is this activity's
 * handler, and the WebPageListener callbacks are empty here.
 */
package com.jaltazo.edu.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.widget.MyWebView;
import com.jaltazo.edu.widget.WebPageListener;

public class WebViewActivity extends BaseActivity implements WebPageListener {
	/**
	 * Each call starts a separate thread that runs WebViewLoadTask.
	 */
	protected void loadContent(WebView view, String url) {
		new Thread(new WebViewLoadTask(this, view, url)).start();
	}

	@Override
	public void onPageStarted(WebView view, String url) {
	}

	protected void setupWebView() {
		webView.setWebViewClient(new WebViewUrlClient(this));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	MyWebView webView;
	private Button backButton;
	private TextView titleText;

	Handler handler = new WebViewHandler(this);

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	private android.view.View.OnClickListener backClickListener = new WebViewCloseListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.aboutus);
		backButton = (Button) findViewById(R.id.aboutusbtn);
		webView = (MyWebView) findViewById(R.id.wv_about);
		backButton = (Button) findViewById(R.id.aboutusbtn);
		titleText = (TextView) findViewById(R.id.tv_title);

		// The intent must carry extras, since getExtras is read without a null check; a missing
		// title shows empty text.
		if (getIntent().getExtras().getString("title") != null)
			titleText.setText(getIntent().getExtras().getString("title"));
		else
			titleText.setText("");
		WebSettings settings = webView.getSettings();
		settings.setSupportMultipleWindows(false);
		settings.setSupportZoom(false);
		// The dialog is shown before loading starts, and dismissLoadingDialog closes it.
		loadingDialog.show();
		setupWebView();

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		String url = getIntent().getExtras().getString("url");
		loadContent(webView, url);
		backButton.setOnClickListener(backClickListener);
		GlobalApplication.addActivity(this);
	}

	@Override
	public void dismissLoadingDialog() {
		// Dismisses only a dialog that exists and is showing, so extra calls do nothing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
