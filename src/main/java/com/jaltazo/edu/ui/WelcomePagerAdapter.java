package com.jaltazo.edu.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * getCount reads pageLayouts while the views come from pages, so both must have the same length.
 */
class WelcomePagerAdapter extends PagerAdapter {
	
	final WelcomePagesActivity activity;
	
	WelcomePagerAdapter(WelcomePagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// return the number of splash pages
		return activity.pageLayouts.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so a view matches only its own key object.
		return arg0 == arg1;
	}
	
	@Override
	public void startUpdate(View vg) {

	}
	
	@Override
	public Object instantiateItem(View vg, int position) {
		((ViewPager) vg ).addView(activity.pages.get(position));
		return activity.pages.get(position);
	}
	
	@Override
	public void destroyItem(View v, int position, Object obj) {
		((ViewPager)v).removeView(activity.pages.get(position));
	}
	
	@Override
	public void finishUpdate(View arg) {

	}
	
	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}
	
	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
		// existing pages.
		return super.getItemPosition(object);
	}
}
