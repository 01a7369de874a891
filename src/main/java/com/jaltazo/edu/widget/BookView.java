/*
 * Builds one book tile from screen-relative fractions: a cover image, a highlight pinned to its
 * top-right corner, a shadow just right of its bottom edge, and a one-line title below. Every
 * constructor stores the sizing and content values and then calls init, which creates the children
 * in that order and places them relative to the cover's id. Callers change the cover and title
 * afterwards through the getters.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.config.Constants;
import com.jaltazo.edu.utils.AppUtils;

public class BookView extends RelativeLayout {

	ImageView bookImg;
	TextView bookTitleTV;

	private Context context;

	/**
	 * Fraction of screen width used for the cover width; the cover height is derived from that
	 * width.
	 */
	private double img_rate_x;
	private double img_rate_y;
	/**
	 * light_rate_x and light_rate_y are fractions of screen width and height for the highlight's
	 * size; the shadow fractions below work the same way.
	 */
	private double light_rate_x;
	private double light_rate_y;
	private double shadow_rate_x;
	private double shadow_rate_y;
	/**
	 * Title text size in dp, converted to pixels in init.
	 */
	private int textSize;
	private String bookTitle;
	/**
	 * Maximum number of title characters kept; longer titles are cut, not ellipsized.
	 */
	private int bookTitleMax;
	private int defaultImgRes;

	public BookView(Context context, double img_rate_x, double img_rate_y, double light_rate_x, double light_rate_y,
			double shadow_rate_x, double shadow_rate_y, int textSize, String bookTitle, int bookTitleMax,
			int defaultImgRes) {
		super(context);
		this.img_rate_x = img_rate_x;
		this.img_rate_y = img_rate_y;
		this.light_rate_x = light_rate_x;
		this.light_rate_y = light_rate_y;
		this.shadow_rate_x = shadow_rate_x;
		this.shadow_rate_y = shadow_rate_y;
		this.textSize = textSize;
		this.bookTitle = bookTitle;
		this.bookTitleMax = bookTitleMax;
		this.defaultImgRes = defaultImgRes;
		this.context = context;
		// init runs last because it reads every field set above.
		init();
	}

	public BookView(Context context, AttributeSet attrs, double img_rate_x, double img_rate_y, double light_rate_x,
			double light_rate_y, double shadow_rate_x, double shadow_rate_y, int textSize, String bookTitle,
			int bookTitleMax, int defaultImgRes) {
		super(context, attrs);
		this.img_rate_x = img_rate_x;
		this.img_rate_y = img_rate_y;
		this.light_rate_x = light_rate_x;
		this.light_rate_y = light_rate_y;
		this.shadow_rate_x = shadow_rate_x;
		this.shadow_rate_y = shadow_rate_y;
		this.textSize = textSize;
		this.bookTitle = bookTitle;
		this.bookTitleMax = bookTitleMax;
		this.defaultImgRes = defaultImgRes;
		this.context = context;
		init();
	}

	public BookView(Context context, AttributeSet attrs, int defStyle, double img_rate_x, double img_rate_y,
			double light_rate_x, double light_rate_y, double shadow_rate_x, double shadow_rate_y, int textSize,
			String bookTitle, int bookTitleMax, int defaultImgRes) {
		super(context, attrs, defStyle);
		this.img_rate_x = img_rate_x;
		this.img_rate_y = img_rate_y;
		this.light_rate_x = light_rate_x;
		this.light_rate_y = light_rate_y;
		this.shadow_rate_x = shadow_rate_x;
		this.shadow_rate_y = shadow_rate_y;
		this.textSize = textSize;
		this.bookTitle = bookTitle;
		this.bookTitleMax = bookTitleMax;
		this.defaultImgRes = defaultImgRes;
		this.context = context;
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		LayoutParams params;
		bookImg = new ImageView(context);
		bookImg.setId(Constants.BOOK_IMG_ID);
		bookImg.setScaleType(ImageView.ScaleType.FIT_XY);
		int width = (int) (AppUtils.getScreenWidth(context) * img_rate_x);
		// The cover keeps a 3:4 width-to-height ratio: with img_rate_x 0.208 on a 720-px screen,
		// width is (int)149.76 = 149 and height is 4*149/3 = 198 in integer math.
		int height = 4 * width / 3;
		params = new LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, Constants.BOOK_IMG_ID);
		// Starts with the default cover resource decoded as a bitmap; callers replace it through
		// getBookImg.
		bookImg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), defaultImgRes));
		addView(bookImg, params);

		ImageView light = new ImageView(context);
		light.setBackgroundResource(R.drawable.stage_book_hightlight);
		light.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new LayoutParams((int) (AppUtils.getScreenWidth(context) * light_rate_x),
				(int) (AppUtils.getScreenHeight(context) * light_rate_y));
		// The highlight's right and top edges line up with the cover's, so it sits in the cover's
		// top-right corner.
		params.addRule(RelativeLayout.ALIGN_RIGHT, Constants.BOOK_IMG_ID);
		params.addRule(RelativeLayout.ALIGN_TOP, Constants.BOOK_IMG_ID);
		addView(light, params);

		ImageView shadow = new ImageView(context);
		shadow.setBackgroundResource(R.drawable.stage_book_shadow);
		shadow.setScaleType(ImageView.ScaleType.FIT_XY);
		params = new LayoutParams((int) (AppUtils.getScreenWidth(context) * shadow_rate_x),
				(int) (AppUtils.getScreenHeight(context) * shadow_rate_y));
		// The shadow starts just right of the cover with its bottom level with the cover's bottom.
		params.addRule(RelativeLayout.RIGHT_OF, Constants.BOOK_IMG_ID);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, Constants.BOOK_IMG_ID);
		addView(shadow, params);

		bookTitleTV = new TextView(context);
		bookTitleTV.setLines(1);
		bookTitleTV.setId(Constants.BOOK_TITLE_ID);
		// A title longer than bookTitleMax is cut to that many characters, e.g. a max of 5 keeps
		// the first 5 of a 9-character title; bookTitle must not be null or length() throws.
		bookTitleTV.setText(bookTitle.length() > bookTitleMax ? bookTitle.substring(0, bookTitleMax) : bookTitle);
		// textSize is converted from dp and applied in pixels, so the title scales with screen
		// density.
		bookTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(context, textSize));
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, Constants.BOOK_IMG_ID);
		// Leaves a 5 dp gap between the cover and the title.
		params.topMargin = AppUtils.dpToPx(context, 5);
		params.addRule(RelativeLayout.BELOW, Constants.BOOK_IMG_ID);
		addView(bookTitleTV, params);
	}

	public ImageView getBookImg() {
		return bookImg;
	}

	/**
	 * Returns the same title view as getTitleTV.
	 */
	public TextView getMaxTitleWords() {
		return bookTitleTV;
	}

	public TextView getTitleTV() {
		return bookTitleTV;
	}

}
