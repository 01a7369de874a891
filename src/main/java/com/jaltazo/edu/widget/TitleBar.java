/*
 * A RelativeLayout that inflates the title_bar layout into itself and exposes a title text, left
 * and right buttons and a logo icon. Every constructor stores the context and calls init, so the
 * child views are found before any setter can run. Each initBtn method sets visibility, text and
 * click listener in one call, from either a string resource id or literal text.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.R;

public class TitleBar extends RelativeLayout {
    private TextView tv_title;
    private Button bt_left;
    private Button bt_right;
    private ImageView logoIcon;
    private Context mContext;

    public TitleBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
    	// Attaching to this view makes the inflated children its own, so findViewById on this
    	// finds them.
    	LayoutInflater.from(mContext).inflate(R.layout.title_bar, this, true);
    	bt_left = ((Button) findViewById(R.id.bt_left));
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_right = ((Button) findViewById(R.id.bt_right));
        logoIcon = ((ImageView) findViewById(R.id.iv_titleBarIcon));
    }
    
    /**
     * Gives callers direct access to the right button for changes the init methods don't cover.
     */
    public Button getRightBtn() {
        return bt_right;
    }
    
    public void hideLogoIcon() {
    	// GONE also frees the icon's space in the layout.
    	logoIcon.setVisibility(GONE);
    }
    
    /**
     * Visibility takes View.VISIBLE, INVISIBLE or GONE; the text and listener are set whatever it
     * is.
     */
    public void initBtnLeft(int resId, View.OnClickListener mOnClickListener, int visibility) {
    	bt_left.setVisibility(visibility);
    	bt_left.setText(resId);
    	bt_left.setOnClickListener(mOnClickListener);
    }
    
    public void initBtnLeft(CharSequence text, View.OnClickListener mOnClickListener, int visibility) {
    	bt_left.setVisibility(visibility);
    	bt_left.setText(text);
    	bt_left.setOnClickListener(mOnClickListener);
    }
    
    public void initBtnRight(int resId, View.OnClickListener mOnClickListener, int visibility) {
    	bt_right.setVisibility(visibility);
    	bt_right.setText(resId);
    	bt_right.setOnClickListener(mOnClickListener);
    }
    
    public void initBtnRight(CharSequence text, View.OnClickListener mOnClickListener, int visibility) {
    	bt_right.setVisibility(visibility);
    	bt_right.setText(text);
    	bt_right.setOnClickListener(mOnClickListener);
    }
    
    public void initTitleText(int resId) {
    	tv_title.setText(resId);
    }
    
    public void initTitleText(CharSequence text) {
    	tv_title.setText(text);
    }
}
