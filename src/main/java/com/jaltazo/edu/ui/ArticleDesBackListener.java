/*
 * Closes the article-description screen when the view it is attached to is clicked.
 */
package com.jaltazo.edu.ui;

import android.view.View;

class ArticleDesBackListener implements View.OnClickListener {
	final ArticleDesActivity activity;
	ArticleDesBackListener(ArticleDesActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();	
	}

}
