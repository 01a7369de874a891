/*
 * Builds one shelf row of three book views above a two-part shelf graphic, all sized from screen
 * dimensions. Each constructor stores the side-padding fraction before calling init, which lays
 * the books out in an equally weighted horizontal row, puts the upper shelf image against that
 * row's bottom and the lower image beneath it. Callers fill in the books and shelf images through
 * the getters.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltazo.edu.R;
import com.jaltazo.edu.config.Constants;
import com.jaltazo.edu.utils.AppUtils;

public class BookShelfLine extends RelativeLayout {

	private Context mContext;
	/**
	 * Fraction of screen width used as left and right padding of the book row, e.g. 0.05 on a
	 * 1080-px-wide screen gives 54 px on each side.
	 */
	private double paddingLeftAndRight_rate;
	// 书本
	private BookView book1, book2, book3;
	// 书架线
	private ImageView stage_up,stage_down;
	
	public BookShelfLine(Context context, double paddingLeftAndRight_rate) {
		super(context);
		mContext = context;
		// Must be set before init, which reads it.
		this.paddingLeftAndRight_rate=paddingLeftAndRight_rate;
		init();
	}

	public BookShelfLine(Context context, AttributeSet attrs,double paddingLeftAndRight_rate) {
		super(context, attrs);
		mContext = context;
		this.paddingLeftAndRight_rate=paddingLeftAndRight_rate;
		init();
	}

	public BookShelfLine(Context context, AttributeSet attrs, int defStyle,double paddingLeftAndRight_rate) {
		super(context, attrs, defStyle);
		mContext = context;
		this.paddingLeftAndRight_rate=paddingLeftAndRight_rate;
		init();
	}
	
	public BookView getBook1() {
		return book1;
	}

	public BookView getBook2() {
		return book2;
	}

	public BookView getBook3() {
		return book3;
	}

	public ImageView getStageUP() {
		return stage_up;
	}
	
	public ImageView getStageDown() {
		return stage_down;
	}

	public void init() {
		// 布置书
		LinearLayout bookLayout = new LinearLayout(mContext);
		bookLayout.setOrientation(LinearLayout.HORIZONTAL);
		bookLayout.setPadding(
				(int) (AppUtils.getScreenWidth(mContext) * paddingLeftAndRight_rate), 0, 
				(int) (AppUtils.getScreenWidth(mContext) * paddingLeftAndRight_rate), 0);
		bookLayout.setId(Constants.BOOK_LAYOUT_ID);
		// Width 0 with weight 1 splits the padded row into equal thirds; this one params object is
		// shared by all three books.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		// Each book gets identical sizing fractions, a 7 dp title capped at 5 characters, an empty
		// title and the default cover.
		book1 = new BookView(mContext, 0.208, 0.165, 0.129, 0.15, 0.015, 0.013, 7, "", 5, R.drawable.default_book);
		book1.setId(Constants.BOOK_ID);
		bookLayout.addView(book1, params);

		book2 = new BookView(mContext, 0.208, 0.165, 0.129, 0.15, 0.015, 0.013, 7, "", 5, R.drawable.default_book);
		book2.setId(Constants.BOOK_ID);
		bookLayout.addView(book2, params);

		book3 = new BookView(mContext, 0.208, 0.165, 0.129, 0.15, 0.015, 0.013, 7, "", 5, R.drawable.default_book);
		book3.setId(Constants.BOOK_ID);
		bookLayout.addView(book3, params);

		// 布置书架线
		stage_up = new ImageView(mContext);
		stage_up.setBackgroundResource(R.drawable.stage_up);
		stage_up.setId(Constants.STAGE_UP_ID);

		stage_down = new ImageView(mContext);
		stage_down.setBackgroundResource(R.drawable.stage_down);
		stage_down.setId(Constants.STAGE_DOWN_ID);

		// 书本放在stage_up之上
		LayoutParams paramss = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramss.setMargins(0, (int) (AppUtils.getScreenHeight(mContext) * 0.016), 0, 0);
		addView(bookLayout, paramss);

		// The upper shelf is 5% of screen height and aligned to the book row's bottom, so it
		// overlaps the lower part of the books.
		paramss = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (AppUtils.getScreenHeight(mContext) * 0.05));
		paramss.addRule(RelativeLayout.ALIGN_BOTTOM, Constants.BOOK_LAYOUT_ID);
		addView(stage_up, paramss);

		paramss = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramss.addRule(RelativeLayout.BELOW, Constants.STAGE_UP_ID);
		addView(stage_down, paramss);

		
		// stage_up is added after the books and overlaps them, so the row is raised to draw on
		// top.
		bookLayout.bringToFront();
	}
}
