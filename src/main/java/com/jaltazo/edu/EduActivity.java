/*
 * Hosts the main paged screen: EduPagerAdapter gives the ViewPager one fragment per bottom-bar
 * title, and checking a bottom-bar button moves the pager to that index and tells each fragment in
 * tabs whether it is shown or hidden. onCreate assigns tabTitles before attaching the adapter,
 * because the adapter's page count reads it. The activity is registered with GlobalApplication
 * from onCreate until onDestroy, and BACK either pops a pushed fragment or opens the pop dialog.
 */
package com.jaltazo.edu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.jaltazo.edu.base.BaseFragment;
import com.jaltazo.edu.config.Settings;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.widget.BottomBar;
import com.jaltazo.edu.widget.CustomViewPager;
import com.jaltazo.edu.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalFragmentActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class EduActivity extends FinalFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	// 标头文件根据不同的子界面进行变更
	@ViewInject(id = R.id.tb_edu)
	private TitleBar titleBar;

	// 底部选项栏
	@ViewInject(id = R.id.ll_bottom_bar)
	private BottomBar bottomBar;

	// 用于页面显示
	@ViewInject(id = R.id.pager)
	private CustomViewPager viewPager;

	private FragmentPagerAdapter pagerAdapter = new EduPagerAdapter(this,
			getSupportFragmentManager());

	public List<BaseFragment> tabs;

	// 底部选项栏文字
	String[] tabTitles;

	// 当前子界面index
	private int currentIndex;

	public int getCurrentIndex() {
		return currentIndex;
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	/**
	 * MENU and BACK key-down events are consumed here. BACK pops a pushed fragment through
	 * onBackPressed; with none pushed it opens the pop dialog and clears Settings.loggedIn.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:
				return true;
			case KeyEvent.KEYCODE_BACK:
				if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
					onBackPressed();
					return true;
				}
				AppUtils.showPopDialog(this);
				Settings.loggedIn = false;
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	  @Override
	    public void onBackPressed() {
	        FragmentManager manager = getSupportFragmentManager();
	        if (manager.getBackStackEntryCount() != 0) {
	            manager.popBackStackImmediate();
	        } else {
	            super.onBackPressed();
	        }
	    }	

	/**
	 * checkedId is used directly as both the pager position and the tabs index, so the bar's
	 * buttons are expected to carry ids 0 to count-1. For checkedId 2, page 2 appears without a
	 * scroll animation, tabs.get(2) gets onShow and every other entry gets onHide.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		viewPager.setCurrentItem(checkedId, false);
		currentIndex = checkedId;

		for (int i = 0; i < tabs.size(); i++) {
			BaseFragment f = tabs.get(i);
			if (i == checkedId) {
				f.onShow();
			} else {
				f.onHide();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		tabs = new ArrayList<BaseFragment>();

		titleBar.initTitleText(R.string.title_text);
		titleBar.initBtnRight(R.string.title_right, null, 0);

		// 初始化底部选项栏文字
		tabTitles = getResources().getStringArray(R.array.bottom_text);

		// 初始化底部选项栏
		bottomBar.setData(
				tabTitles,
				new int[] { R.drawable.selector_buttombar_news,
						R.drawable.selector_buttombar_video,
						R.drawable.selector_buttombar_share,
						R.drawable.selector_buttombar_more });

		// 显示用得ViewPager
		bottomBar.check(0);
		// The listener is attached only after the initial check(0), so that first selection does
		// not reach onCheckedChanged before the adapter is set.
		bottomBar.setOnCheckedChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		// A limit of count-1 keeps every other page alive off screen. With four titles the limit
		// is 3, so switching tabs does not destroy any page.
		viewPager.setOffscreenPageLimit(tabTitles.length - 1);

		// Lets GlobalApplication.exitApp finish this activity. onDestroy removes it again.
		GlobalApplication.addActivity(this);

	}

	@Override
	protected void onDestroy() {
		GlobalApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.logDebug(EduActivity.class.getSimpleName(),
				"--onNewIntent--");
		// When the activity is relaunched, the bar resets to the first tab. The listener is
		// attached by now, so this also moves the pager.
		bottomBar.check(0);
	}
}
