/*
 * Binds one SpinnerMenuItem to a tab view inflated into a given container, replacing whatever the
 * container held. bind sets the title, colours and underline from the selected flag at that
 * moment, and shows an arrow only for items with children. Clicks on the arrow or on the item
 * report the item's spi_order to the TopTabHelper. setSelected only stores the flag, so bind must
 * run again to repaint.
 */
package com.jaltazo.edu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.utils.AppUtils;

public class TopTabItem {
	SpinnerMenuItem menuItem;
	private Activity activity;
	private RelativeLayout container;
	private LinearLayout bottomLine;
	private TextView titleView;
	private TrangleView triangleView;
	private View itemView;
	private View rootView;
	/**
	 * Arrow edge length in dp, converted to pixels in bind.
	 */
	private int triangleSize = 10;
	TopTabHelper selectListener;
	private boolean selected = false;

	
	public TopTabItem(){
	}
	
	/**
	 * 绑定View, Model
	 * @param rootView 根视图
	 * @param activity 
	 * @param containerId 本Item的父容器View id
	 * @param menuItem 本Item对应的Model
	 * @param selectListener 监听选中的Item下标
	 */
	public void bind(View rootView, Activity activity, int containerId, 
			SpinnerMenuItem menuItem, TopTabHelper selectListener){
		this.rootView = rootView;
		this.activity = activity;
		this.menuItem = menuItem;
		this.selectListener = selectListener;
		container = (RelativeLayout)rootView.findViewById(containerId);
		LayoutInflater inflater =(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the container so it gets matching layout params, but not attached; it
		// is added after the container is cleared.
		itemView = inflater.inflate(R.layout.toptab_item, container,false);
		if (container.getChildCount() != 0) {
			container.removeAllViews();
		}
		container.addView(itemView);
		this.titleView = (TextView)itemView.findViewById(R.id.title);
		triangleView = (TrangleView)itemView.findViewById(R.id.trangleView);
		// The colour passed to init is replaced by setColor in both branches below.
		triangleView.init(AppUtils.dpToPx(activity.getApplicationContext(), triangleSize),
				R.color.topbar_item_text);
		bottomLine = (LinearLayout)itemView.findViewById(R.id.bottom_line);
		this.titleView.setText(this.menuItem.getSpi_text());
		// Selected tabs use the topbar text colour with a visible underline; other tabs are black,
		// with the underline invisible but still taking its space.
		if (selected) {
			this.titleView.setTextColor(activity.getApplicationContext()
					.getResources().getColor(R.color.topbar_item_text));
			this.bottomLine.setVisibility(View.VISIBLE);
			this.triangleView.setColor(activity.getApplicationContext()
					.getResources().getColor(R.color.topbar_item_text));
		} else {
			this.triangleView.setColor(Color.BLACK);
			this.titleView.setTextColor(Color.BLACK);
			this.bottomLine.setVisibility(View.INVISIBLE);
		}

		if (menuItem.getHasChildren() == 1) {
			triangleView.setVisibility(View.VISIBLE);
			triangleView.setOnClickListener(new TopTabArrowClickListener(this));
		} else {
			triangleView.setVisibility(View.GONE);
			
		}
		itemView.setOnClickListener(new TopTabItemClickListener(this));
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return this.selected;
	}
	
	public SpinnerMenuItem getMenuItem() {
		return menuItem;
	}
	

}
