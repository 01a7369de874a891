/*
 * Opens the article detail screen for the first book on a shelf row, passing the article id and a
 * fixed title string as extras.
 */
package com.jaltazo.edu.adapter;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.R;
import com.jaltazo.edu.ui.ArticleDesActivity;

class FirstBookClickListener implements View.OnClickListener {
	final BookShelfAdapter adapter;
	private final int index;

	FirstBookClickListener(BookShelfAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onClick(View _v) {
		// Row index times three gives the row's first article, so row 2 maps to article 6.
		int articleId = adapter.articles.get(index * 3).getArticleId();
		Intent intent = new Intent(adapter.context, ArticleDesActivity.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("title", adapter.context.getResources().getString(R.string.book_share));
		adapter.context.startActivity(intent);
	}
}
