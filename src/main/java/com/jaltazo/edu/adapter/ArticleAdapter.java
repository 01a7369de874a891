/*
 * Feeds a list view with articles, one row per article showing its short title and its creation
 * date. getView inflates the row layout only when no recycled view is passed in. It keeps the two
 * text views in a holder set as the view's tag, and on reuse it reads that holder back, so each
 * row view looks up its views only once.
 */
package com.jaltazo.edu.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.Article;
import com.jaltazo.edu.holder.TextPairHolder;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

	private Context context;
	private List<Article> articles;
	/**
	 * Holder of the row being bound, reassigned on every getView call.
	 */
	private TextPairHolder holder;

	public ArticleAdapter(Context context, List<Article> articles) {
		super();
		this.context = context;
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids only match items while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new TextPairHolder();
			convertView = View.inflate(context, R.layout.article_item, null);
			TextView first = (TextView) convertView.findViewById(R.id.tv_article_item_title);
			TextView second = (TextView) convertView.findViewById(R.id.tv_article_item_created);
			holder.setFirst(first);
			holder.setSecond(second);
			convertView.setTag(holder);
		} else {
			holder = (TextPairHolder) convertView.getTag();
		}

		Article article = articles.get(position);
		holder.getFirst().setText(article.getTitleShort());
		holder.getSecond().setText(DateFormat.format("yyyy-MM-dd", article.getCreateTime()));

		return convertView;
	}

}
