/*
 * Page listener for the welcome pager that marks the dot of the selected page and clears every
 * other dot.
 */
package com.jaltazo.edu.ui;

import android.support.v4.view.ViewPager;

import com.jaltazo.edu.R;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final WelcomePagesActivity activity;
	
	WelcomePageChangeListener(WelcomePagesActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll events are ignored; dots change only once a page is selected.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With three dots and page 1 selected, dot 1 gets the selected drawable and dots 0 and 2
		// get the unselected one.
		for (int i = 0; i < activity.dots.length; i++) {
			//make current page's dot select
			activity.dots[position].setBackgroundResource(R.drawable.point_4);
			//make other pages' dot UnSelect
			if (position != i) {
				activity.dots[i].setBackgroundResource(R.drawable.point_3);
			}
		}
	}
}
