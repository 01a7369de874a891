/*
 * Shows the "about us" page in a web view, or a no-network panel in its place. onCreate finds the
 * views and sets up the web view. It then checks connectivity once and takes one of two paths.
 * Offline, it fills the refresh panel and attaches a click listener. Online, it shows the loading
 * dialog and hands the page load to AboutUsLoadTask on a new thread. Page events go through
 * AboutUsWebViewClient, while this activity's WebPageListener callbacks are empty, apart from
 * dismissLoadingDialog.
 */
package com.jaltazo.edu.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.widget.MyWebView;
import com.jaltazo.edu.widget.WebPageListener;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity implements WebPageListener{
    RelativeLayout refreshPageLayout;
    private ImageView refreshPageIcon;
    private TextView refreshPageTitle;
    private TextView refreshPageMessage;
    Button refreshPageButton;
    private Button aboutUsButton;
    MyWebView webView;
    Handler handler = new AboutUsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        aboutUsButton=(Button)this.findViewById(R.id.aboutusbtn);
        webView = (MyWebView)findViewById(R.id.wv_about);
        aboutUsButton=(Button)this.findViewById(R.id.aboutusbtn);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        initWebView();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The icon, texts and button are looked up inside the panel, not in the whole window.
        refreshPageLayout = (RelativeLayout) findViewById(R.id.refreshpage);
        refreshPageIcon = (ImageView)refreshPageLayout.findViewById(R.id.refresh_page_icon);
        refreshPageTitle = (TextView)refreshPageLayout.findViewById(R.id.refresh_page_title);
        refreshPageMessage = (TextView)refreshPageLayout.findViewById(R.id.refresh_page_message);
        refreshPageButton = (Button)refreshPageLayout.findViewById(R.id.refresh_page_btn);
        // When offline, no load is started and the dialog is never shown, so only the panel's
        // button can move on from here.
        if(!AppUtils.isNetworkAvailable(this)){
            refreshPageLayout.setVisibility(View.VISIBLE);
            refreshPageIcon.setBackgroundResource(R.drawable.refresh_no_connection);
            refreshPageTitle.setText(getResources().getString(R.string.refresh_no_net_title));
            refreshPageMessage.setText(getResources().getString(R.string.refresh_no_net_msg));
            refreshPageButton.setOnClickListener(new AboutUsClickListener(this));
        }else{
            // The dialog is shown before the thread starts, so it is already visible while the
            // background task runs.
            loadingDialog.show();
            loadPageInBackground(webView, "http://learning.example/article/aboutUs");
        }
        aboutUsButton.setOnClickListener(buttonClickListener);
        GlobalApplication.addActivity(this);
    }

    protected void initWebView(){
        webView.setWebViewClient(new AboutUsWebViewClient(this));
    }

    /**
     * The task gets the activity, the web view and the URL, and runs on a plain thread rather than
     * the UI thread.
     */
    protected void loadPageInBackground(WebView webView, String url){
		AboutUsLoadTask loadTask = new AboutUsLoadTask(this, webView, url);
        new Thread(loadTask).start();
    }

	@Override
	public void onPageStarted(WebView view, String url) {
	}

	@Override
	public void onPageFinished(WebView view, String url){
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		
	}
    
    @Override
    public void dismissLoadingDialog() {
		// Checks for null and for a dialog that is not showing, so repeated calls do nothing.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
    
    private View.OnClickListener buttonClickListener = new AboutUsBackListener(this);
}
