/*
 * A keyword cloud: feedKeyword queues up to MAX words and rubKeywords empties the queue. go2Show
 * animates the current children out and adds a new TextView for each queued word, placed in its
 * own row at a random left offset. The queue is not used up by go2Show, so a second call shows the
 * same words reshuffled unless the queue was changed in between. If go2Show runs before the view
 * has a size, the call is stored, and onGlobalLayout replays it on the first layout with a size.
 * Touch handling takes horizontal swipes away from the words and reports their direction.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltazo.edu.callback.OnIndexSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 关键词云：排队的关键词以随机的位置和字号、带动画显示，每个词是可点击的 TextView。
 * A horizontal swipe tells the OnIndexSelectListener 1 (to the right) or 2 (to the left).
 */
public class KeywordsFlow extends FrameLayout implements
		ViewTreeObserver.OnGlobalLayoutListener {

	/** 由小到大飞入 */
	public static final int ANIMATION_IN = 1;
	/** 由大到小飞出 */
	public static final int ANIMATION_OUT = 2;
	/** 最多显示的关键词数 */
	public static final int MAX = 10;

	/**
	 * Length in milliseconds of every in and out animation.
	 */
	private long duration = 800;

	private View.OnClickListener itemClickListener;

	private OnIndexSelectListener touchChangeListener;

	/** 待显示的关键词 */
	private List<String> keywords = new ArrayList<String>();

	/** go2Show 在有尺寸之前被调用时记下的动画类型，0 表示没有 */
	private int pendingAnimType = 0;

	private Random random = new Random();

	/**
	 * The smallest horizontal move, in pixels, that counts as a swipe.
	 */
	private int touchSlop;

	/**
	 * Recorded in onInterceptTouchEvent, which sees the DOWN event even when it lands on a word.
	 */
	private float downX;

	private float downY;

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The listener stays registered for the view's lifetime but only acts while a show is
		// pending.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnTouchChangeListener(OnIndexSelectListener listener) {
		this.touchChangeListener = listener;
	}

	public void feedKeyword(String keyword) {
		// Words past MAX are dropped silently; duplicates are allowed.
		if (keywords.size() < MAX) {
			keywords.add(keyword);
		}
	}

	public void rubKeywords() {
		keywords.clear();
	}

	/**
	 * The words on show leave and the queued words come in, each in its own row at a random
	 * left offset. Without a size yet, this waits for the next layout.
	 */
	public void go2Show(int animType) {
		int width = getWidth();
		int height = getHeight();
		// A second early call overwrites the stored type, so only the last requested animation
		// runs.
		if (width == 0 || height == 0) {
			pendingAnimType = animType;
			return;
		}
		// Walking backwards keeps removeViewAt from shifting the indices still to be visited.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			// Children already GONE are removed now; visible ones animate out, and the listener is
			// given each one as a TextView.
			if (child.getVisibility() == View.GONE) {
				removeViewAt(i);
			} else {
				Animation hide = buildAnimation(animType, false);
				hide.setAnimationListener(new KeywordHideAnimationListener(this,
						(TextView) child));
				child.startAnimation(hide);
			}
		}
		// A copy is shuffled, so the queue's own order is left unchanged.
		List<String> words = new ArrayList<String>(keywords);
		Collections.shuffle(words, random);
		// With height 500 and 10 words each row is 50 px high; the max(...,1) stops a divide by
		// zero when the queue is empty.
		int rowHeight = height / Math.max(words.size(), 1);
		for (int i = 0; i < words.size(); i++) {
			TextView word = new TextView(getContext());
			word.setText(words.get(i));
			// The size is a random 14 to 23 sp.
			word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(10));
			// Each channel is 0 to 179, which keeps the colours away from white.
			word.setTextColor(Color.rgb(random.nextInt(180),
					random.nextInt(180), random.nextInt(180)));
			word.setGravity(Gravity.CENTER);
			word.setOnClickListener(itemClickListener);
			// Measuring with no limits gives the word's natural size, which the margins below
			// need.
			word.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
			// nextInt needs a positive bound: with width 720 and a 200 px word the offset is 0 to
			// 519, and a word wider than the view gets 0.
			params.leftMargin = random.nextInt(Math.max(
					width - word.getMeasuredWidth(), 1));
			// A row of 50 px and a word 40 px high gives a top of i × 50 plus 0 to 9, so the word
			// stays inside its row.
			params.topMargin = i * rowHeight
					+ random.nextInt(Math.max(rowHeight - word.getMeasuredHeight(), 1));
			addView(word, params);
			word.startAnimation(buildAnimation(animType, true));
		}
	}

	/**
	 * IN: new words grow from nothing, old words grow past full size while fading. OUT: new
	 * words shrink to full size, old words shrink to nothing.
	 */
	private Animation buildAnimation(int animType, boolean show) {
		float from;
		float to;
		if (show) {
			// Any animType other than ANIMATION_IN takes the OUT scales.
			from = animType == ANIMATION_IN ? 0f : 2f;
			to = 1f;
		} else {
			from = 1f;
			to = animType == ANIMATION_IN ? 2f : 0f;
		}
		// Scale and fade share one interpolator and the duration set below.
		AnimationSet set = new AnimationSet(true);
		// Scaling is around the view's centre, so words grow and shrink in place.
		set.addAnimation(new ScaleAnimation(from, to, from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
		set.setDuration(duration);
		return set;
	}

	@Override
	public void onGlobalLayout() {
		// pendingAnimType is cleared before go2Show runs, so the replay happens once; the size
		// check here keeps it from being stored again.
		if (pendingAnimType != 0 && getWidth() > 0 && getHeight() > 0) {
			int animType = pendingAnimType;
			pendingAnimType = 0;
			go2Show(animType);
		}
	}

	/**
	 * A horizontal move is taken from the words, so a swipe that starts on a word still counts.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		// True only for a horizontal move past the slop, which takes the gesture from the word, so
		// its click does not fire.
		return event.getAction() == MotionEvent.ACTION_MOVE && isSwipe(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reported on release only: 1 if the finger ended to the right of where it went down,
		// otherwise 2.
		if (event.getAction() == MotionEvent.ACTION_UP && isSwipe(event)
				&& touchChangeListener != null) {
			touchChangeListener.onIndexSelected(event.getX() > downX ? ANIMATION_IN
					: ANIMATION_OUT);
		}
		// Returning true keeps the rest of the gesture coming after a DOWN on empty space.
		return true;
	}

	private boolean isSwipe(MotionEvent event) {
		float dx = Math.abs(event.getX() - downX);
		// For example, with slop 16, dx 40 and dy 30 is a swipe, while dx 40 and dy 60 is not.
		return dx > touchSlop && dx > Math.abs(event.getY() - downY);
	}

}
