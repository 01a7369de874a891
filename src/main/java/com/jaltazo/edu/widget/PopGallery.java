/*
 * A Gallery that shows a list of Advertising entries and loops through them by mapping each
 * position to the position modulo the list size. initialize stores the list, wires an adapter and
 * starts the selection at a large multiple of the list size. A fling moves one item per gesture.
 * Selecting an item sends its shortened title to NewsFragment's handler and checks the matching
 * radio button, while clicking an item opens an activity or a web page from its link.
 * startAutoScroll runs a timer task on the gallery, and detaching the gallery from its window
 * cancels that timer.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.Advertising;
import com.jaltazo.edu.fragment.NewsFragment;
import com.jaltazo.edu.ui.WebViewActivity;
import com.jaltazo.edu.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

public class PopGallery extends Gallery implements View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{
	Context mContext;
	private int mIntervalTime;
	private PopGalleryAdapter popAdapter;
	private String mSavePath;
	ArrayList<Advertising> mPopImages;
	private OnItemClickListener itemClickListener;
	private RadioGroup mRadioGroup;
	Bitmap loadingBitmap;
	private  Timer mTimer;
	private TextView picText;
	Bitmap bitmap;
	boolean isScrolling = false;
	/**
	 * Multiplier for the starting position: the selection begins at LENGTH_TIMES/2 times the list
	 * size.
	 */
	int LENGTH_TIMES = 800;
	boolean runflag = false;
	Handler handler = new GalleryScrollHandler(this);
	
	public PopGallery(Context context) {
        super(context);
    }

    public PopGallery(Context context, AttributeSet set) {
        super(context, set);
    }
     
	public PopGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * True when the second event lies more than 50 pixels right of the first, so the finger moved
     * rightwards; smaller moves count as false.
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX()+50;
    }
    
    /**
     * 初始化广告牌
     */
    public void initialize(Context context, int intervalTime, ArrayList<Advertising> adlistItemsOfTable, String savePath,
            OnItemClickListener onItemClickListener) {
    	this.mContext = context;
    	this.mIntervalTime = intervalTime;
        // The list is kept by reference, not copied, and it must not be empty, since each lookup
        // below takes the position modulo its size.
        this.mPopImages = adlistItemsOfTable;
        this.mSavePath = savePath;
        
        if (onItemClickListener != null) {
            setOnItemClickListener(onItemClickListener);
        }
        popAdapter = new PopGalleryAdapter(this, mContext);
        popAdapter.setAdvertisings(mPopImages);
        setAdapter(popAdapter);
        
        //首先滚动到中间
       this.setSelection(LENGTH_TIMES/2 * mPopImages.size());
       this.setFocusableInTouchMode(true);
        try {
        	// If the asset cannot be opened, loadingBitmap stays null.
        	loadingBitmap = BitmapFactory.decodeStream(context.getAssets().open("default_gallery_pic.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
			
		}
    }
        
    public boolean isAutoScrolling() {
        // True from startAutoScroll until the gallery leaves its window, which cancels the timer.
        return mTimer != null;
    }
     
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // isScrolling is true only while the key press is being handled.
        isScrolling = true;
        // A rightward fling becomes a left key press, which moves to the previous item; any other
        // fling moves to the next one. super.onFling is not called, so no fling animation runs and
        // each gesture moves one item.
        int keyCode = isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        isScrolling = false;
        return true;
    }
 
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Links not starting with "http" or "Http" are taken as class names in com.jaltazo.edu.ui,
    	// e.g. "AboutActivity" starts com.jaltazo.edu.ui.AboutActivity.
    	if (!mPopImages.get(position % mPopImages.size()).getLinkUrl().toString().startsWith("Http") && 
    			!mPopImages.get(position % mPopImages.size()).getLinkUrl().toString().startsWith("http")) {
    		//跳转到指定Activity
    		Intent intent = new Intent();
  			intent.setClassName(mContext.getApplicationContext(), 
  					"com.jaltazo.edu.ui." + mPopImages.get(position % mPopImages.size()).getLinkUrl());
  			mContext.startActivity(intent);
  		} else {
  			//跳转到指定网址
  			Intent intent = new Intent();
  			intent.setClass(mContext, WebViewActivity.class);
  			Bundle bundle = new Bundle();
  			// The web page gets the link as "url" and the first entry of the toptab_news array as
  			// its title.
  			bundle.putString("url", mPopImages.get(position % mPopImages.size()).getLinkUrl());
  			bundle.putString("title", this.getResources().getStringArray(R.array.toptab_news)[0]);
  			intent.putExtras(bundle);
  			mContext.startActivity(intent); 
  		}
    }
 
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.logDebug("PopGallery", "" + position);

        // Items without a title send no message.
        if (null != mPopImages.get(position % mPopImages.size()).getTitle()) {
        	Message msg = new Message();
        	String s = mPopImages.get(position % mPopImages.size()).getTitle().toString();
        	// Titles longer than 14 characters are cut: a 20-character title becomes its first 14
        	// characters plus "...", 17 characters in all.
        	if(s.length() > 14) {
        		msg.obj = s.substring(0, 14) + "...";
        	} else {
        		msg.obj = s;
        	}
        	// The message has what left at 0 and carries the text in obj.
        	NewsFragment.getHandler().sendMessage(msg);
        }
        if(mRadioGroup != null) {
        	// The radio group needs at least as many children as there are ads, since the child at
        	// the same index is checked.
        	mRadioGroup.check(mRadioGroup.getChildAt(position % mPopImages.size()).getId());
        }
    }
     
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
 
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
 
    /**
     * initialize must have run first, since the adapter is created there; the current selection is
     * kept.
     */
    public void setList(ArrayList<Advertising> advertisings) {
        mPopImages = advertisings;
        popAdapter.setAdvertisings(mPopImages);
        popAdapter.notifyDataSetChanged();
        this.setFocusableInTouchMode(true);
    }
    
    public void setPicText(TextView text) {
    	this.picText = text;
    }
    
    public void setSavePath(String savePath) {
        this.mSavePath = savePath;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
   	    // runflag becomes true after the finger lifts or the gesture is cancelled, and false on
   	    // any other touch action; returning false lets the view still handle the event.
   	    if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
   	        setRunFlag(true);
        } else {
            setRunFlag(false);
        }
        return false;
    }

    public void setRunFlag(boolean isEnable) {
        this.runflag = isEnable;
    }
 
    public void startAutoScroll() {
        // The first run comes after mIntervalTime ms and then repeats every mIntervalTime ms.
        // Timer rejects a period of zero or less, so the interval must be positive. A new start
        // replaces the timer of an earlier one, so its task stops.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new GalleryAutoScrollTask(this), mIntervalTime, mIntervalTime);
        LogUtils.logDebug("PopGallery:", "startAutoScroll");
    }

    /**
     * The gallery leaves its window when its screen is destroyed: the timer's thread stops, and
     * holds the gallery and its screen no more.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    
    public void setRadioGroup(RadioGroup radioGroup) {
    	this.mRadioGroup = radioGroup;
    }
}
