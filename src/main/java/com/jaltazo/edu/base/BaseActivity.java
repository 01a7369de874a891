/*
 * Gives activities a shared frame: onCreate installs a layout with a title bar and a container,
 * and subclasses then add their own view through inflateContentLayout or setContentLayout. Both
 * attach the view only once the container exists, so they must run after super.onCreate. onCreate
 * also hands out the application-wide settings and HTTP client, a per-activity image loader and a
 * loading dialog, and registers the activity with GlobalApplication until onDestroy removes it.
 * loadSpinnerMenus builds one SpinnerDialog per top-level menu item from two levels of repository
 * data, and each dialog reports selections to onItemSelected.
 */
package com.jaltazo.edu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.dao2.SpinnerMenuRepository;
import com.jaltazo.edu.utils.PreferenceStore;
import com.jaltazo.edu.widget.LoadingDialog;
import com.jaltazo.edu.widget.OnMenuItemSelectedListener;
import com.jaltazo.edu.widget.SpinnerDialog;
import com.jaltazo.edu.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public class BaseActivity extends Activity implements
		OnMenuItemSelectedListener {

	/**
	 * Resolved through getClass at construction, so it holds the simple name of the concrete
	 * subclass, not BaseActivity.
	 */
	public String tag = getClass().getSimpleName();
	public LoadingDialog loadingDialog;
	public FinalBitmap bitmapUtils;
	public FinalHttp http;
	public PreferenceStore userSession;
	/**
	 * One dialog per top-level item passed to loadSpinnerMenus, in the same order; each call
	 * replaces the whole list.
	 */
	protected List<SpinnerDialog> spinnerMenus;
	protected SpinnerMenuRepository menuDataSource;
	
	private TitleBar titleBar;
	private LinearLayout container;
	private View contentView;
	
	public TitleBar getTitleBar() {
		return titleBar;
	}

	/**
	 * Empty here; every dialog built by loadSpinnerMenus uses this activity as its listener, so
	 * subclasses override this to react to a pick.
	 */
	@Override
	public void onItemSelected(SpinnerMenuItem i) {
		
	}
	
	/**
	 * For each top-level item m, l1 holds m's children and l2 holds, at the same index, the
	 * children of each l1 entry. It reads menuDataSource, which is only set in onCreate.
	 */
	protected void loadSpinnerMenus(List<SpinnerMenuItem> lm, int menuType) {
		spinnerMenus = new ArrayList<SpinnerDialog>();
		for (SpinnerMenuItem m : lm) {
			List<SpinnerMenuItem> l1 = new ArrayList<SpinnerMenuItem>();
			// A failed lookup is printed and leaves l1 empty, so that item still gets a dialog,
			// with no rows, instead of stopping the loop.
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
			// A parent that has children gets a copy of itself, with hasChildren 0, at row 0, and
			// an empty list at l2 index 0 keeps both lists aligned. For example, children A and B
			// become rows [m, A, B] with l2 [[], A's children, B's children].
			if (m.getHasChildren() == 1) {
				SpinnerMenuItem start_menu = new SpinnerMenuItem();
				start_menu.setChannelId(m.getChannelId());
				start_menu.setHasChildren(0);
				start_menu.setSpi_text(m.getSpi_text());
				start_menu.setSpi_id(m.getSpi_id());
				start_menu.setGrande_code(m.getGrande_code());
				l1.add(0, start_menu);
				l2.add(0, new ArrayList<SpinnerMenuItem>());
			}
			SpinnerDialog spin = new SpinnerDialog(this, l1, l2);
			spin.setListener(this);
			spinnerMenus.add(spin);
		}
	}
	
	/**
	 * Dismisses and then nulls the field, so a second call does nothing and later code must create
	 * a new LoadingDialog before showing one.
	 */
	public void dismissLoadingDialog(){
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Inflated without a parent, so fill-parent params are set by hand. If the container is null,
	 * the view is kept in contentView but never attached.
	 */
	public void inflateContentLayout(int layoutRes) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(layoutRes, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		contentView.setBackgroundDrawable(null);
	    if(container != null)
	    	container.addView(contentView);
	}

	/**
	 * Consumes the menu key on key-down so it never reaches the default handling; every other key
	 * and action goes to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		switch(ev.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch(ev.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:
				return true;
			}
		}
		return super.dispatchKeyEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		titleBar = (TitleBar)findViewById(R.id.tb_base);
		container = (LinearLayout)findViewById(R.id.rl_base_container);
		// One dialog per activity; dismissLoadingDialog and onDestroy both null it.
		loadingDialog = new LoadingDialog(this);
		userSession = GlobalApplication.settings;
		bitmapUtils = FinalBitmap.create(this);
		http = GlobalApplication.http;
		menuDataSource = new SpinnerMenuRepository();
		// Pairs with removeActivity in onDestroy.
		GlobalApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window is gone before the activity
		// is torn down.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		GlobalApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Adds the view with whatever layout params it already has, unlike inflateContentLayout, and
	 * does nothing if the container is null.
	 */
	public void setContentLayout(View contentView) {
		if(this.container != null)
	    	this.container.addView(contentView);
	}
	
}
