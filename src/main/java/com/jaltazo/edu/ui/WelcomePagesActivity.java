/*
 * Full-screen welcome pager of five asset images with a row of page dots. onCreate builds one
 * RelativeLayout per image name and adds the start button to the last page. It creates one dot per
 * page with the first dot highlighted, then sets WelcomePagerAdapter and
 * WelcomePageChangeListener, which are handed this activity. The activity is added to
 * GlobalApplication on create and removed on destroy.
 */
package com.jaltazo.edu.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WelcomePagesActivity extends Activity {
	/**
	 * Its length sets the page count, and the same loop indexes imageNames, so both must stay the
	 * same size.
	 */
	RelativeLayout[] pageLayouts = new RelativeLayout[5];
	ArrayList<View> pages;
	ImageView[] dots;
	private ImageView tempDot;
	private ViewGroup rootView;
	private ViewPager pager;
	private ViewGroup pointGroup;

	private String[] imageNames = { "welcome_1.jpg", "welcome_2.jpg",
			"welcome_3.jpg", "welcome_4.jpg", "welcome_5.jpg" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which runs near the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater inflater = this.getLayoutInflater();
		pages = new ArrayList<View>();

		for (int i = 0; i < pageLayouts.length; i++) {
			pageLayouts[i] = new RelativeLayout(this);
			ImageView image = new ImageView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			try {
				InputStream in = this.getAssets().open(imageNames[i]);
				image.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			pageLayouts[i].addView(image, params);
		}
		
		Button jumpBtn = (Button) inflater.inflate(
				R.layout.welcome_page_jumpbtn, null);
		RelativeLayout.LayoutParams jumpParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		jumpParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		jumpParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		jumpParams.rightMargin = AppUtils.dpToPx(this, 30);
		jumpParams.leftMargin = AppUtils.dpToPx(this, 30);
		jumpParams.bottomMargin = AppUtils.dpToPx(this, 50);
		
		// The jump button goes only on the last page, pinned bottom-center with 30 dp side margins
		// and a 50 dp bottom margin.
		pageLayouts[pageLayouts.length - 1].addView(jumpBtn, jumpParams);
		
		jumpBtn.setOnClickListener(new WelcomeStartListener(this));
		rootView = (ViewGroup) inflater.inflate(R.layout.welcome_pages, null);
		pointGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
		pager = (ViewPager) rootView.findViewById(R.id.guidePages);

		for (int i = 0; i < pageLayouts.length; i++) {
			pages.add(pageLayouts[i]);
		}

		dots = new ImageView[pages.size()];

		for (int i = 0; i < pages.size(); i++) {
			tempDot = new ImageView(this);
			dots[i] = tempDot;

			// Dot 0 starts with point_4 because the pager opens on page 0; the other dots use
			// point_3.
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.point_4);
			} else {
				dots[i].setBackgroundResource(R.drawable.point_3);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AppUtils.dpToPx(this, 10), AppUtils.dpToPx(this, 10));
			params.leftMargin = AppUtils.dpToPx(this, 5);
			params.rightMargin = AppUtils.dpToPx(this, 5);
			pointGroup.addView(dots[i], params);
		}

		setContentView(rootView);
		// bringToFront keeps the dots drawn above the pager's pages.
		pointGroup.bringToFront();
		pager.setAdapter(new WelcomePagerAdapter(this));
		pager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		
		GlobalApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Removing the activity before super.onDestroy pairs with the addActivity call in
		// onCreate.
		GlobalApplication.removeActivity(this);
		super.onDestroy();
	}
}
