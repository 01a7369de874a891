/*
 * Shows a full-screen web page for one image, using a URL built from the "imgid" extra and the
 * screen height in dp. The page reports its progress through the WebPageListener callbacks. Page
 * start shows the loading dialog, page finish hides it, and an error swaps the web view for a
 * refresh page whose text depends on network availability. Page scripts can call PanoramaRef
 * through the "yofotoshow" name.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.widget.MyWebView;
import com.jaltazo.edu.widget.NetworkErrorView;
import com.jaltazo.edu.widget.WebPageListener;

/**
 * 云图，加载布局, 加载网站
 * 
 */
public class PanoramaActivity extends BaseActivity implements WebPageListener {

	private MyWebView webView;
	private String panoramaUrl;	
	private RelativeLayout refreshLayout;
	private ImageView refreshIcon;
	private TextView refreshTitle;
	private TextView refreshMessage;
	private Button refreshButton;
	private Handler handler = new Handler();

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 
	//设置全屏
	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	 
	 
	 inflateContentLayout(R.layout.panorama_layout);
	 
	 Intent intent = getIntent();
	 
	 
	 // Must run before loading, because it assigns webView; loadPanoramaUrl silently does nothing
	 // while webView is null.
	 initViews();
	 
	 // 加载panorama
	 int screenHeightDp = getScreenHeightDp();
	 System.out.println("screenHeight="+screenHeightDp);
	 // If the intent has no "imgid" extra, string concatenation puts the text "null" into the URL.
	 panoramaUrl = "http://online.school.example/app/to_hotlist.jsp?imgid=" + intent.getStringExtra("imgid") + "&h=" +screenHeightDp + "&os=Android";
	 loadPanoramaUrl();

	 }

	 // 1: 正常显示网页, 2: 显示网络错误页面
	 void updateStateView(int state) {
		 // State 1 hides the refresh page and shows the web view. State 2 does the reverse and
		 // chooses weak-connection or no-connection text from the current network state. Other
		 // values change nothing.
		 if (state == 1) {
			 if (this.refreshLayout.getVisibility() == View.VISIBLE) {
				 this.refreshLayout.setVisibility(View.GONE);
			 }
			 if (this.webView.getVisibility() == View.GONE) {
				 this.webView.setVisibility(View.VISIBLE);
			 }
		 } else if (state == 2) {
			 this.refreshLayout.setVisibility(View.VISIBLE);
			 this.webView.setVisibility(View.GONE);
			 if (AppUtils.isNetworkAvailable(this)) {
				 NetworkErrorView.showRefreshState(this, this.refreshIcon,
						 this.refreshTitle, this.refreshMessage, this.refreshButton,
						 NetworkErrorView.STATE_WEAK_CONNECTION);
			 } else {
				 NetworkErrorView.showRefreshState(this, this.refreshIcon,
						 this.refreshTitle, this.refreshMessage, this.refreshButton,
						 NetworkErrorView.STATE_NO_CONNECTION);
			 }
		 }
	 }
	 
	 final void loadPanoramaUrl() {
		 if (webView != null) {
			 webView.loadUrl(panoramaUrl);
		 }
	 }
	 
	 private void initViews(){
		 getTitleBar().setVisibility(View.GONE);
		 
		// 初始化 refresh_page
		 this.refreshLayout = (RelativeLayout) findViewById(R.id.refres_page);
		 this.refreshIcon = (ImageView) this.refreshLayout
				 .findViewById(R.id.refresh_page_icon);
		 this.refreshTitle = (TextView) this.refreshLayout
				 .findViewById(R.id.refresh_page_title);
		 this.refreshMessage = (TextView) this.refreshLayout
				 .findViewById(R.id.refresh_page_message);
		 this.refreshButton = (Button) this.refreshLayout
				 .findViewById(R.id.refresh_page_btn);
		 // The refresh button is wired to PanoramaRefreshListener, which receives this activity.
		 this.refreshButton.setOnClickListener(new PanoramaRefreshListener(this));
	 
		 // 初始化webview
		 this.webView = (MyWebView) findViewById(R.id.wv_panorama);
		 this.webView.setOnWebViewLoadingCompleteListener(this);
		 
		 // Exposes a PanoramaRef object to the page's JavaScript as the global name "yofotoshow".
		 webView.addJavascriptInterface(new PanoramaRef(this), "yofotoshow");
	 }
	 
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		 LogUtils.logVerbose("PanoramaActivity","===onWebViewLoadingError");
		 updateStateView(2);
		 // Dismisses the dialog that onPageStarted showed, so a failed load does not leave it
		 // open.
		 loadingDialog.dismiss();
	}
	
	@Override
	public void onPageStarted(WebView view, String url) {
		loadingDialog.show();
		LogUtils.logVerbose("PanoramaActivity","===onWebViewLoadingBeginning");
	}
	
	protected int getScreenHeightDp() { 
		final WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE); 
		final DisplayMetrics metrics = new DisplayMetrics(); 
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// Converts pixels to dp and rounds to the nearest integer, e.g. 1280 px at density 2.0
		// gives 640.
		return (int) (metrics.heightPixels / metrics.density + 0.5f); 
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		 loadingDialog.dismiss();
		 LogUtils.logVerbose("PanoramaActivity","===onWebViewLoadingComplete");
	}
}
