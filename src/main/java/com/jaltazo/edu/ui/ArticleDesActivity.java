/*
 * Shows one article, FAQ entry or shared entry in a web view, and picks the URL from the launching
 * intent's "type" extra. HmyActivity starts it with a type, a code and a title. The loading dialog
 * is tied to the page's start and finish events through the WebPageListener callbacks.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.widget.MyWebView;
import com.jaltazo.edu.widget.TitleBar;
import com.jaltazo.edu.widget.WebPageListener;

public class ArticleDesActivity extends BaseActivity implements WebPageListener {

	private MyWebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContentLayout(R.layout.article_des);
		
		webView = (MyWebView)findViewById(R.id.wv_article);
		Intent intent = getIntent();
		String pageType = intent.getStringExtra("type");
		String pageTitle = intent.getStringExtra("title");
		String url = "";
		// Example: type "hmyFaq" with code 7 gives ".../hmyFaqDes?code=7". A missing code defaults
		// to -1 and adds no query.
		if("hmyFaq".equals(pageType)){
			int code = intent.getIntExtra("code", -1);
			url = "http://learning.example/hmyfaq/hmyFaqDes";
			if(code != -1){
				url = url + "?code=" + code; 
			}
		}else if("hmyShare".equals(pageType)){
			int code = intent.getIntExtra("code", -1);
			url = "http://learning.example/hmyshare/hmyShareDes";
			if(code != -1){
				url = url + "?code=" + code; 
			}
		}else if("showJaltazoApply".equals(pageType)){
			// The URL is used exactly as passed. getStringExtra returns null if the extra is
			// absent.
			url = intent.getStringExtra("url");
		}else{
			// Any other type falls through here, including a null one. For example, articleId 12
			// gives ".../articleDes?articleId=12".
			int articleId = intent.getIntExtra("articleId", -1);
			url = "http://learning.example/article/articleDes";
			if(articleId != -1){
				url = url + "?articleId=" + articleId;
			}
		}
		
		TitleBar titleBar = getTitleBar();
		// 设置文章标题
		if(!TextUtils.isEmpty(pageTitle)){
			titleBar.initTitleText(pageTitle);
		}
		
		titleBar.initBtnLeft(R.string.return_txt, new ArticleDesBackListener(this), 0);
		titleBar.getRightBtn().setVisibility(View.INVISIBLE);
		titleBar.hideLogoIcon();
		
		// The listener is registered before loadUrl, so the activity is already listening when
		// loading begins.
		webView.setOnWebViewLoadingCompleteListener(this);
		webView.loadUrl(url);
	}

	@Override
	public void onPageStarted(WebView view, String url) {
		LogUtils.logDebug("ArticleDesActivity", "onWebViewLoadingBegin");
		loadingDialog.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LogUtils.logDebug("ArticleDesActivity", "onWebViewLoadingComplete");
		dismissLoadingDialog();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		
	}
	
}
