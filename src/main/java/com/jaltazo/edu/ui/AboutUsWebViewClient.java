/*
 * Web view client for the about-us page that turns tapped tel and mailto links into dial and email
 * intents and consumes every link. It splits the URL on colons and keeps only the last piece.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.StringTokenizer;

class AboutUsWebViewClient extends WebViewClient {

	final AboutUsActivity activity;
	
	AboutUsWebViewClient(AboutUsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("url=" + url);
		// For "tel:12345" the tokens are "tel" and "12345", so str ends as "12345" and the intent
		// data becomes "tel:12345".
		StringTokenizer token = new StringTokenizer(url, ":");
		String str = "";
		while (token.hasMoreTokens()) {
			str = token.nextToken();
			System.out.println("str=" + str);
			if (token.hasMoreTokens()) continue; // only the part after the last ':' is the number or address
			// The scheme is tested on the whole URL, not on a token; a URL that starts with
			// neither prefix starts no intent.
			if (url.startsWith("tel")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("tel:" + str));
				activity.startActivity(intent);
	       } else if (url.startsWith("mailto")) {
	           Uri uri = Uri.parse("mailto:" + str);
	           Intent intent = new Intent(Intent.ACTION_SENDTO);
	           intent.setData(uri);
	           activity.startActivity(intent);
	       }
		}
       // Returning true marks every URL as handled, so the web view itself never navigates to any
       // link tapped in the page.
       return true;
   }

}
