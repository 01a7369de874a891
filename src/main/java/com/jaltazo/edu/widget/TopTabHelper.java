/*
 * Builds a top tab bar inside a given LinearLayout and keeps at most three TopTabItem slots bound
 * to a window of the menu item list around the selected index. Either init method inflates the
 * toptab layout, adds it to the container and creates one TopTabItem per item before the first
 * refreshTabs; initInView finds the container under a given view instead of the activity.
 * selectTab and setSelectedIndex move the selection, report the new item's spi_order to the
 * OnIndexChangeListener and rebind the window only when the new item's hasChildren flag is 0.
 */
package com.jaltazo.edu.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.callback.OnIndexChangeListener;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ToastUtils;

import java.util.List;

public class TopTabHelper {

	private Activity activity;
	private List<SpinnerMenuItem> menuItems;
	private int containerId;
	private LinearLayout container;
	private View tabView, parentView;
	private TopTabItem[] tabItems;
	private OnIndexChangeListener listener;
	private int selectedIndex;

	/**
	 * Picks which items the slots show: the first three at index 0, the last three at the final
	 * index, otherwise the previous, selected and next item with the middle slot selected. E.g.
	 * with 5 items, index 2 binds items 1, 2 and 3; index 4 binds 2, 3 and 4 and selects slot 3.
	 * With an empty list nothing is bound.
	 */
	private void refreshTabs() {
		// With one item there is only slot one, and selectedIndex must be 0.
		if (menuItems.size() == 1) {
			tabItems[0].setSelected(true);
			tabItems[0].bind(tabView, activity, R.id.item1,
					menuItems.get(selectedIndex), this);
		} else if (menuItems.size() == 2) {
			if (selectedIndex == 0) {
				tabItems[0].setSelected(true);
				tabItems[1].setSelected(false);
				tabItems[0].bind(tabView, activity, R.id.item1,
						menuItems.get(selectedIndex), this);
				tabItems[1].bind(tabView, activity, R.id.item2,
						menuItems.get(selectedIndex + 1), this);
			} else if (selectedIndex == menuItems.size() - 1) {
				tabItems[0].setSelected(false);
				tabItems[1].setSelected(true);
				tabItems[0].bind(tabView, activity, R.id.item1,
						menuItems.get(selectedIndex - 1), this);
				tabItems[1].bind(tabView, activity, R.id.item2,
						menuItems.get(selectedIndex), this);
			}
		} else if (menuItems.size() >= 3) {
			if (selectedIndex == 0) {
				tabItems[0].setSelected(true);
				tabItems[1].setSelected(false);
				tabItems[2].setSelected(false);
				tabItems[0].bind(tabView, activity, R.id.item1,
						menuItems.get(selectedIndex), this);
				tabItems[1].bind(tabView, activity, R.id.item2,
						menuItems.get(selectedIndex + 1), this);
				tabItems[2].bind(tabView, activity, R.id.item3,
						menuItems.get(selectedIndex + 2), this);
			} else if (selectedIndex == menuItems.size() - 1) {
				tabItems[0].setSelected(false);
				tabItems[1].setSelected(false);
				tabItems[2].setSelected(true);
				tabItems[0].bind(tabView, activity, R.id.item1,
						menuItems.get(selectedIndex - 2), this);
				tabItems[1].bind(tabView, activity, R.id.item2,
						menuItems.get(selectedIndex - 1), this);
				tabItems[2].bind(tabView, activity, R.id.item3,
						menuItems.get(selectedIndex), this);
			} else {
				tabItems[0].setSelected(false);
				tabItems[1].setSelected(true);
				tabItems[2].setSelected(false);
				tabItems[0].bind(tabView, activity, R.id.item1,
						menuItems.get(selectedIndex - 1), this);
				tabItems[1].bind(tabView, activity, R.id.item2,
						menuItems.get(selectedIndex), this);
				tabItems[2].bind(tabView, activity, R.id.item3,
						menuItems.get(selectedIndex + 1), this);
			}

		}
		// Raises the tab bar to the top of its container's drawing order.
		tabView.bringToFront();
	}

	/**
	 * Returns 0 until the tab view has been laid out.
	 */
	public int getTabHeight() {
		return tabView.getHeight();
	}

	/**
	 * Offline, it only shows the network error toast and keeps the current selection.
	 */
	public void selectTab(int position) {
		if (!AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
			ToastUtils.showToastText(activity.getApplicationContext(),
					activity.getApplication().getResources()
							.getString(R.string.networkk_error), 150);
		} else {
			// Reselecting the current index does nothing. The listener gets the item's spi_order,
			// not its list position; for an item with children selectedIndex still moves, but the
			// visible tabs stay as they were.
			if (selectedIndex != position) {
				selectedIndex = position;
				listener.onIndexChanged(menuItems.get(selectedIndex).getSpi_order());
				if (menuItems.get(selectedIndex).getHasChildren() == 0) {
					refreshTabs();
				}
			}
		}
	}

	/**
	 * Renames the item at index in place, sets its channel id and rebinds so the change shows;
	 * index must lie within menuItems.
	 */
	public void updateTabText(int index, String title, String channelId) {
		SpinnerMenuItem item = menuItems.get(index);
		item.setSpi_text(title);
		item.setChannelId(channelId);

		refreshTabs();
	}

	/**
	 * Must run before the other methods, which all use the fields set here; listener must be
	 * non-null for later selections to work.
	 */
	public void initInActivity(Activity activity, int containerId,
			List<SpinnerMenuItem> menuItems, OnIndexChangeListener listener) {
		this.activity = activity;
		this.containerId = containerId;
		this.menuItems = menuItems;
		this.listener = listener;

		// One TopTabItem is created per menu item, though refreshTabs binds only the first three
		// slots.
		tabItems = new TopTabItem[menuItems.size()];
		container = (LinearLayout) activity.findViewById(containerId);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot false so layout params come from the container, then added
		// explicitly.
		tabView = inflater.inflate(R.layout.toptab, container, false);
		container.addView(tabView);
		for (int i = 0; i < menuItems.size(); i++) {
			tabItems[i] = new TopTabItem();
		}
		refreshTabs();
	}

	/**
	 * Same setup as initInActivity, except the container is looked up under parentView and tab 0
	 * is then passed to selectTab.
	 */
	public void initInView(View parentView, Activity activity, int containerId,
			List<SpinnerMenuItem> menuItems, OnIndexChangeListener listener) {
		this.parentView = parentView;
		this.activity = activity;
		this.containerId = containerId;
		this.menuItems = menuItems;
		this.listener = listener;

		tabItems = new TopTabItem[menuItems.size()];
		container = (LinearLayout) this.parentView.findViewById(containerId);
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tabView = inflater.inflate(R.layout.toptab, container, false);
		container.addView(tabView);
		for (int i = 0; i < menuItems.size(); i++) {
			tabItems[i] = new TopTabItem();
		}
		refreshTabs();
		selectTab(0);
	}

	/**
	 * Returns the first slot whose selected flag is set, or null when none is.
	 */
	public TopTabItem getSelectedTab() {
		for (int i = 0; i < tabItems.length; i++) {
			if (tabItems[i].isSelected()) {
				return tabItems[i];
			}
		}
		return null;
	}

	/**
	 * Unlike selectTab this skips the network check and also proceeds when the index is unchanged
	 * but the current item has hasChildren 1, so an already selected item with children is
	 * reported to the listener again.
	 */
	public void setSelectedIndex(int selectedIndex) {
		if (this.selectedIndex != selectedIndex
				|| menuItems.get(this.selectedIndex).getHasChildren() == 1) {
			this.selectedIndex = selectedIndex;
			listener.onIndexChanged(menuItems.get(this.selectedIndex).getSpi_order());
			if (menuItems.get(this.selectedIndex).getHasChildren() == 0) {
				refreshTabs();
			}
		}
	}

}
