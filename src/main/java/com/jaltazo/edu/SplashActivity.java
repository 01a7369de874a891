/*
 * Shows a start-up guide page. Five ImageViews with fixed drawables are stacked and centred in a
 * RelativeLayout, with sizes and gaps set as fractions of the screen height so the layout scales
 * with the device. The whole layout then fades in, and SplashAnimationListener opens the login
 * screen when the fade ends. The activity is registered with GlobalApplication so that exitApp can
 * finish it.
 */
package com.jaltazo.edu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.jpush.android.api.InstrumentedActivity;

import com.jaltazo.edu.config.Constants;
import com.jaltazo.edu.utils.AppUtils;

public class SplashActivity extends InstrumentedActivity {
	
	ImageView[] guideImages = new ImageView[5];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.guide_page, null);
		setContentView(layout);
		for(int i=0;i<guideImages.length;i++){
			guideImages[i] = new ImageView(this);
		}
		guideImages[0].setBackgroundResource(R.drawable.welcome_1);
		// Each image gets a fixed id so the next image's BELOW rule can point to it. The ids must
		// be set before those rules are built.
		guideImages[0].setId(Constants.WELCOME_ID_1);
		guideImages[1].setBackgroundResource(R.drawable.welcome_2);
		guideImages[1].setId(Constants.WELCOME_ID_2);
		guideImages[2].setBackgroundResource(R.drawable.welcome_3);
		guideImages[2].setId(Constants.WELCOME_ID_3);		
		guideImages[3].setBackgroundResource(R.drawable.welcome_4);
		guideImages[3].setId(Constants.WELCOME_ID_4);
		guideImages[4].setBackgroundResource(R.drawable.welcome_5);
		guideImages[4].setId(Constants.WELCOME_ID_5);
		
		int height=AppUtils.getScreenHeight(this);
		AppUtils.getScreenWidth(this);
        			
		// Sizes come from the screen height. For a 1100-pixel height, the first image is 178 by
		// 178 with a top margin of 149.
		LayoutParams params_00 = new LayoutParams((int)(height*0.1625f),(int)(height*0.1625f));
	    params_00.addRule(RelativeLayout.CENTER_HORIZONTAL);	
	    params_00.topMargin = (int)(AppUtils.getScreenHeight(this) * 0.136f);	    
        
	    // Each later image is centred and placed below the previous one. Its height is the
	    // unrounded width times a fixed factor, cast to int only once at the end.
	    LayoutParams params_01 = new LayoutParams((int)(height*0.2125f),(int)(height*0.2125f*0.23529412f));
	    params_01.addRule(RelativeLayout.CENTER_HORIZONTAL);	
	    params_01.addRule(RelativeLayout.BELOW,guideImages[0].getId());
	    params_01.topMargin = (int)(AppUtils.getScreenHeight(this) * 0.01f);
        
        LayoutParams params_02 = new LayoutParams((int)(height*0.225f),(int)(height*0.225f*0.11111111f));
        params_02.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_02.addRule(RelativeLayout.BELOW,guideImages[1].getId());
        params_02.topMargin = (int)(AppUtils.getScreenHeight(this) * 0.006f);
        
        LayoutParams params_03 = new LayoutParams((int)(height*0.3875f),(int)(height*0.3875f*0.16129032f));
        params_03.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_03.addRule(RelativeLayout.BELOW,guideImages[2].getId());
        params_03.topMargin = (int)(AppUtils.getScreenHeight(this) * 0.088f);
        
        LayoutParams params_04 = new LayoutParams((int)(height*0.275f),(int)(height*0.275f*0.09090909f));
        params_04.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_04.addRule(RelativeLayout.BELOW,guideImages[3].getId());
        params_04.topMargin = (int)(AppUtils.getScreenHeight(this) * 0.34f);
        
     
        layout.addView(guideImages[0],params_00);
        layout.addView(guideImages[1],params_01);
        layout.addView(guideImages[2],params_02);
        layout.addView(guideImages[3],params_03);
        layout.addView(guideImages[4],params_04);
        
		// Fades the whole layout from 0.2 to full opacity. The listener set below starts the next
		// screen when the fade ends.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1);
		// 设置动画播放时间
		alphaAnimation.setDuration(700);
		// 设置动画完成后停留在动画完成状态(而非恢复到初始状态)
		alphaAnimation.setFillAfter(true);
		alphaAnimation
				.setAnimationListener(new SplashAnimationListener(this));
		// 启动动画播放
		layout.startAnimation(alphaAnimation);
		// Paired with removeActivity in onDestroy.
		GlobalApplication.addActivity(this);
    }

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		super.onDestroy();
	}

}
