/*
 * Feeds a list view with articles shown as news rows, each with a thumbnail, a short title and an
 * optional description. Row views are inflated only when none is recycled, and at that point the
 * image container is sized to the app-wide maximum bitmap size. Binding loads the thumbnail
 * through FinalBitmap, or shows the default bitmap when the article has no image URL.
 */
package com.jaltazo.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.Article;
import com.jaltazo.edu.holder.IconLabelSubtitleHolder;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NewsAdapter extends BaseAdapter {

	private FinalBitmap imageLoader;

	private Context context;
	private List<Article> news;

	private IconLabelSubtitleHolder holder;

	/**
	 * Decoded once from the resource id given to the constructor. It serves as the loading image,
	 * the failure image and the image for rows with no URL.
	 */
	private Bitmap defaultBitmap;

	public NewsAdapter(FinalBitmap imageLoader, Context context, List<Article> news, int defaultBitmapId) {
		super();
		this.imageLoader = imageLoader;
		this.context = context;
		this.news = news;
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), defaultBitmapId);
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new IconLabelSubtitleHolder();
			convertView = View.inflate(context, R.layout.news_item, null);
			ImageView icon = (ImageView) convertView.findViewById(R.id.iv_news_item);
			RelativeLayout rl_news_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_news_item);
			TextView label = (TextView) convertView.findViewById(R.id.tv_news_item_title);
			TextView subtitle = (TextView) convertView.findViewById(R.id.tv_news_item_des);
			// The size is set only when the view is first inflated, and recycled rows keep the
			// size set here.
			rl_news_item.getLayoutParams().width = GlobalApplication.bitmapMaxWidth;
			rl_news_item.getLayoutParams().height = GlobalApplication.bitmapMaxHeight;
			holder.setIcon(icon);
			holder.setLabel(label);
			holder.setSubtitle(subtitle);
			convertView.setTag(holder);
		} else {
			holder = (IconLabelSubtitleHolder) convertView.getTag();
		}

		Article _news = news.get(position);
		ImageView icon = holder.getIcon();
		String url = _news.getTitleImg();
		if (!TextUtils.isEmpty(url)) {
			imageLoader.display(icon, url, defaultBitmap, defaultBitmap);
		} else {
			// An empty or null URL sets the default bitmap directly, which also clears any
			// thumbnail left over from a previous row on a recycled view.
			icon.setImageBitmap(defaultBitmap);
		}
		holder.getLabel().setText(_news.getTitleShort());
		// Visibility is set in both branches because a recycled row may have had its subtitle
		// hidden. An empty or null description uses GONE so the subtitle takes no space.
		if (TextUtils.isEmpty(_news.getDescription())) {
			holder.getSubtitle().setVisibility(View.GONE);
		} else {
			holder.getSubtitle().setVisibility(View.VISIBLE);
			holder.getSubtitle().setText(_news.getDescription());
		}

		return convertView;
	}

}
