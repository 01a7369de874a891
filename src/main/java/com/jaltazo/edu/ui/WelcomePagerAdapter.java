/*
 * Pager adapter that shows the welcome activity's prebuilt page views, adding each one to the
 * pager when needed and removing it when the pager drops it. Pages are never created here, so
 * activity.pages must hold a view for every counted position.
 */
package com.jaltazo.edu.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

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
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}
	
	@Override
	public void startUpdate(View container) {

	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container ).addView(activity.pages.get(position));
		// The same view is returned so isViewFromObject can match it to its page.
		return activity.pages.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(activity.pages.get(position));
	}
	
	@Override
	public void finishUpdate(View container) {

	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}
	
	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across recreation.
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// The default tells the pager that page positions never change.
		return super.getItemPosition(object);
	}
}
