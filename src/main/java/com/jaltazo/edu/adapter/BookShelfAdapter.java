/*
 * Lays articles out as a bookshelf with three books per row: row n shows articles 3n, 3n+1 and
 * 3n+2 in one BookShelfLine. getView compares the last article index with the row's middle slot to
 * decide how many books to fill, and hides the others. Rows are disabled, so taps are handled by
 * the per-book listeners, which read this adapter's list and context to open the tapped article.
 */
package com.jaltazo.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.Article;
import com.jaltazo.edu.holder.BookViewHolder;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.widget.BookShelfLine;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BookShelfAdapter extends BaseAdapter {
	Context context;
	List<Article> articles;
	private FinalBitmap imageLoader;
	/**
	 * Decoded once in the constructor and given to the image loader as both the loading image and
	 * the failure image.
	 */
	private Bitmap defaultBitmap;

	public BookShelfAdapter(Context context, FinalBitmap imageLoader,
			List<Article> articles) {
		super();
		this.context = context;
		this.imageLoader = FinalBitmap.create(context);
		this.imageLoader = imageLoader;
		this.articles = articles;
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.default_book);
	}

	/**
	 * Returns the sign of x compared with y as 1, -1 or 0, which selects the switch case in
	 * getView.
	 */
	private int compare(int x, int y) {
		if (x > y) {
			return 1;
		} else if (x < y) {
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * 文章名称字数截取
	 */
	private String truncate(String title, int len){
		// Keeps the first len characters, and returns titles of len or fewer characters unchanged.
		// With len 5, a seven-character title keeps its first five characters.
		if(title.length()>len){
			return title.substring(0, len);
		}
		return title;
	}
	
	@Override
	public int getCount() {
		// Rounds up so that a final partial shelf still gets a row. For example, 7 articles give
		// ceil(7/3.0) = 3 rows.
		return articles.size() == 0 ? 0 : (int) Math.ceil(articles.size() / 3.0);
	}

	@Override
	public Object getItem(int position) {
		// Returns null because a row stands for up to three articles, not one.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookViewHolder holder;
		if (convertView == null) {
			holder = new BookViewHolder();
			convertView = new BookShelfLine(context, 0.054);
			holder.firstBook = ((BookShelfLine) convertView).getBook1();
			holder.secondBook = ((BookShelfLine) convertView).getBook2();
			holder.thirdBook = ((BookShelfLine) convertView).getBook3();
			convertView.setTag(holder);
		} else {
			holder = (BookViewHolder) convertView.getTag();
		}

		// 根据本行剩余的文章数显示一到三本书
		switch (compare(articles.size() - 1, position * 3 + 1)) {
		// The last index is below the middle slot, so only the first book exists. For example, 4
		// articles at row 1 give compare(3, 4) = -1, and only article 3 shows.
		case -1:
			holder.getFirstBook().getTitleTV()
					.setText(truncate(articles.get(position * 3).getTitleShort(), 5));
			imageLoader.display(holder.getFirstBook().getBookImg(), articles
					.get(position * 3).getTitleImg(), defaultBitmap,
					defaultBitmap);
			// Visibility is set on every bind because a recycled line may have shown a different
			// count. INVISIBLE keeps the space of the empty slots, so the books stay in place.
			holder.getFirstBook().setVisibility(View.VISIBLE);
			holder.getSecondBook().setVisibility(View.INVISIBLE);
			holder.getThirdBook().setVisibility(View.INVISIBLE);
			break;
		// The last index equals the middle slot, so two books show. For example, 5 articles at row
		// 1 give compare(4, 4) = 0, which shows articles 3 and 4.
		case 0:
			LogUtils.logDebug(
					"BookSH",
					"P:" + position + "|R:"
							+ compare(articles.size() - 1, position * 3 + 1));
			holder.getFirstBook().getTitleTV()
					.setText(truncate(articles.get(position * 3).getTitleShort(), 5));
			imageLoader.display(holder.getFirstBook().getBookImg(), articles
					.get(position * 3).getTitleImg(), defaultBitmap,
					defaultBitmap);

			holder.getSecondBook().getTitleTV()
					.setText(truncate(articles.get(position * 3 + 1).getTitleShort(), 5));
			imageLoader.display(
					holder.getSecondBook().getBookImg(),
					articles.get(position * 3 + 1).getTitleImg(),
					defaultBitmap, defaultBitmap);

			holder.getFirstBook().setVisibility(View.VISIBLE);
			holder.getSecondBook().setVisibility(View.VISIBLE);
			holder.getThirdBook().setVisibility(View.INVISIBLE);
			break;
		// The last index is past the middle slot, so all three slots hold articles. For example, 6
		// articles at row 1 give compare(5, 4) = 1.
		case 1:
			holder.getFirstBook().getTitleTV()
					.setText(truncate(articles.get(position * 3).getTitleShort(), 5));
			imageLoader.display(holder.getFirstBook().getBookImg(), articles
					.get(position * 3).getTitleImg(), defaultBitmap,
					defaultBitmap);

			holder.getSecondBook().getTitleTV()
					.setText(truncate(articles.get(position * 3 + 1).getTitleShort(), 5));
			imageLoader.display(
					holder.getSecondBook().getBookImg(),
					articles.get(position * 3 + 1).getTitleImg(),
					defaultBitmap, defaultBitmap);

			holder.getThirdBook().getTitleTV()
					.setText(truncate(articles.get(position * 3 + 2).getTitleShort(), 5));
			imageLoader.display(holder.getThirdBook().getBookImg(), articles
					.get(position * 3 + 2).getTitleImg(), defaultBitmap,
					defaultBitmap);

			holder.getFirstBook().setVisibility(View.VISIBLE);
			holder.getSecondBook().setVisibility(View.VISIBLE);
			holder.getThirdBook().setVisibility(View.VISIBLE);
			break;
		}

		// New listeners are attached on each bind so that a recycled line's books point at this
		// row, not the row they showed before.
		holder.getFirstBook().getBookImg()
				.setOnClickListener(new FirstBookClickListener(this, position));
		holder.getSecondBook().getBookImg()
				.setOnClickListener(new SecondBookClickListener(this, position));
		holder.getThirdBook().getBookImg()
				.setOnClickListener(new ThirdBookClickListener(this, position));
		convertView.setFocusable(false);
		convertView.setClickable(false);
		convertView.setLongClickable(false);

		return convertView;
	}
}
