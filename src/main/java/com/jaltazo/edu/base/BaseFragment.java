/*
 * Fragment counterpart to BaseActivity. onCreate casts the host to EduActivity, takes the shared
 * settings and HTTP client, builds a loading dialog and menu repository, and adds itself to the
 * host's tabs list. loadSpinnerMenus builds one SpinnerDialog per top-level item as the activity
 * does, but always puts the parent first and records each item's channel in channelIds. onShow and
 * onHide are empty hooks.
 */
package com.jaltazo.edu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaltazo.edu.EduActivity;
import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.dao2.SpinnerMenuRepository;
import com.jaltazo.edu.utils.PreferenceStore;
import com.jaltazo.edu.widget.LoadingDialog;
import com.jaltazo.edu.widget.OnMenuItemSelectedListener;
import com.jaltazo.edu.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public class BaseFragment extends Fragment {

	public LoadingDialog loadingDialog;
	
	/**
	 * Set in onCreate by a cast that throws ClassCastException if the host is not an EduActivity.
	 */
	public EduActivity activity;
	protected FinalBitmap bitmapUtils;
	protected FinalHttp http;
	protected List<SpinnerDialog> spinnerMenus;
	protected SpinnerMenuRepository menuDataSource;
	/**
	 * Created empty in onCreate and appended to by every loadSpinnerMenus call without clearing,
	 * so repeated calls repeat channels.
	 */
	public List<String> channelIds;
	/**
	 * Needs activity set, so it only works after onCreate; onCreate calls it once, and each
	 * further call adds this fragment again.
	 */
	public void registerFragment(){
		activity.tabs.add(this);
	}
	protected String tag = getClass().getSimpleName();

	protected PreferenceStore userSession;

	/**
	 * A null listener leaves the dialogs without one.
	 */
	protected void loadSpinnerMenus(List<SpinnerMenuItem> lm, int menuType, OnMenuItemSelectedListener listener) {
		spinnerMenus = new ArrayList<SpinnerDialog>();
		for (SpinnerMenuItem m : lm) {
			List<SpinnerMenuItem> l1 = new ArrayList<SpinnerMenuItem>();
			try {
				l1 = menuDataSource.findItems(menuType, m.getSpi_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<List<SpinnerMenuItem>> l2 = new ArrayList<List<SpinnerMenuItem>>();
			for (int i = 0; i < l1.size(); i++) {
				List<SpinnerMenuItem> children = new ArrayList<SpinnerMenuItem>();
				try {
					children = menuDataSource.findItems(menuType, l1.get(i).getSpi_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				l2.add(children);
			}
			// Unlike BaseActivity, the parent copy goes to row 0 whatever hasChildren is, so every
			// dialog starts with the parent row. The empty list at l2 index 0 keeps rows and child
			// lists aligned.
			SpinnerMenuItem start_menu = new SpinnerMenuItem();
			String channel = m.getChannelId();
			start_menu.setChannelId(channel);
			channelIds.add(channel);
			start_menu.setHasChildren(0);
			start_menu.setSpi_text(m.getSpi_text());
			start_menu.setSpi_id(m.getSpi_id());
			start_menu.setGrande_code(m.getGrande_code());
			l1.add(0, start_menu);
			l2.add(0, new ArrayList<SpinnerMenuItem>());
			SpinnerDialog spin = new SpinnerDialog(activity, l1, l2);
			if(listener != null)
				spin.setListener(listener);
			spinnerMenus.add(spin);
		}
	}

	public void onShow() {
		
	}
	
	public void onHide() {
		
	}

	/**
	 * Dismisses only if showing and keeps the reference, so the same dialog can be shown again;
	 * the activity version nulls it.
	 */
	public void dismissLoadingDialog() {
		if(loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (EduActivity) getActivity();
		userSession = GlobalApplication.settings;
		bitmapUtils = FinalBitmap.create(activity);
		http = GlobalApplication.http;
		loadingDialog = new LoadingDialog(getActivity());
		menuDataSource = new SpinnerMenuRepository();
		channelIds = new ArrayList<String>();
		registerFragment();
	}

	@Override
	public void onDestroy() {
		// Here the reference is dropped, unlike in dismissLoadingDialog.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
