/*
 * Supplies the main pager's pages. The count follows the activity's tabTitles array, and positions
 * 0 to 3 each create a new fragment of a fixed type.
 */
package com.jaltazo.edu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaltazo.edu.base.BaseFragment;
import com.jaltazo.edu.fragment.MoreFragment;
import com.jaltazo.edu.fragment.NewsFragment;
import com.jaltazo.edu.fragment.ShareFragment;
import com.jaltazo.edu.fragment.VideoListFragment;

class EduPagerAdapter extends FragmentPagerAdapter {

	final EduActivity activity;

	EduPagerAdapter(EduActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// This is read from the activity at call time, so tabTitles must be assigned before the
		// pager is given this adapter.
		return activity.tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment f = null;
		switch (position) {
		case 0:
			f = new NewsFragment();
			break;
		case 1:
			f = new VideoListFragment();
			break;
		case 2:
			f = new ShareFragment();
			break;
		case 3:
			f = new MoreFragment();
			break;
		}
		return f;
	}
}
