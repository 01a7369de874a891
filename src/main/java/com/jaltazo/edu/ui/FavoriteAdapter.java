/*
 * List adapter for the favourites screen whose rows come from the activity's videoItems list.
 * setFavorites wraps each VideoFavorite in an unchecked FavoriteItem and returns the adapter, so
 * the call can be passed straight to setAdapter. getView recycles rows through a LabelCheckHolder
 * tag, shows the title, restores the checked state and shows checkboxes only in edit mode.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.VideoFavorite;
import com.jaltazo.edu.holder.LabelCheckHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器
 */
class FavoriteAdapter extends BaseAdapter {

	final VideoCollectListActivity activity;
	
	LayoutInflater inflater;
	List<VideoFavorite> items = new ArrayList<VideoFavorite>();
	
	FavoriteAdapter(VideoCollectListActivity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public FavoriteAdapter setFavorites(List<VideoFavorite> favorites) {
		// 更新活动列表视图充当模型的数组对象
		activity.videoItems.clear();	
		for (int i = 0; i < favorites.size(); ++ i) {
			FavoriteItem item = new FavoriteItem(activity, false, favorites.get(i));
			activity.videoItems.add(item);
		}
		return this;
	}
	
	@Override
	public int getCount() {
		// The count is read from the activity's list, so changes to videoItems show after
		// notifyDataSetChanged.
		return activity.videoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelCheckHolder holder = null;
		RelativeLayout layout;
		// A null convertView means there is no row to recycle: one is inflated and its label and
		// checkbox cached in a holder tag, so later reuse skips findViewById.
		if (convertView == null) {
			layout = (RelativeLayout) inflater.inflate(R.layout.collectvideolist_item, null);
			holder = new LabelCheckHolder();
			holder.setLabel((TextView) layout.findViewById(R.id.videocollectlistitem_title));
			holder.setCheckBox((CheckBox) layout.findViewById(R.id.videocollectlistitem_checkbox));
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (LabelCheckHolder) convertView.getTag();
		}
		
		// 设置复选框的监听器: bound to this row before the state is set, so a recycled view's old
		// listener never writes this row's state into the row it showed before.
		holder.getCheckBox().setOnCheckedChangeListener(new CheckChangeListener(this, position));
		// State is restored from the model every time because a recycled checkbox still shows the
		// row it displayed before.
		if (activity.videoItems.get(position).isChecked()) {
			holder.getCheckBox().setChecked(true);
		} else {
			holder.getCheckBox().setChecked(false);
		}
		holder.getLabel().setText(activity.videoItems.get(position).getFavorite().getTitle());
		
		// Checkboxes show only in edit mode, when editMode is not 0.
		if (activity.editMode == 0) {
			holder.getCheckBox().setVisibility(View.INVISIBLE);
		} else {
			holder.getCheckBox().setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
}
