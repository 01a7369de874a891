/*
 * Adapter that shows the watched-video history as rows with an icon and a title. Each row view is
 * inflated once and keeps its widgets in an IconTitleHolder stored as the view's tag, so recycled
 * rows skip the findViewById lookups. setItems must be called before the list is shown, since
 * getCount reads the list directly.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.VideoHistory;
import com.jaltazo.edu.holder.IconTitleHolder;

import java.util.List;

/**
 * VideoHistoryAdapter类，实现历史视频列表的视图适配器
 */
class VideoHistoryAdapter extends BaseAdapter {

	/*
	 * define variables
	 */
	private LayoutInflater inflater;
	
	/**
	 * Holds the holder of whichever row was built or recycled last; it is reset on every getView
	 * call, so it carries nothing between rows.
	 */
	private IconTitleHolder holder;
	
	private List<VideoHistory> items;

	final VideoHistoryListActivity activity;
	
	public VideoHistoryAdapter(VideoHistoryListActivity activity, Context context) {
		this.activity = activity;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns this so the adapter can be created and filled in one chained expression.
     */
    public VideoHistoryAdapter setItems(List<VideoHistory> items) {
        this.items = items;
        return this;
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are looked up by position in items, so item objects and ids are never needed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A null view means the list has no row to recycle; otherwise the holder saved in its tag
		// is reused.
		if (view == null) {
			view = inflater.inflate(R.layout.videohistory_list_item, null);
			holder = new IconTitleHolder();
			
			TextView title = (TextView) view.findViewById(R.id.title);
			holder.setTitle(title);
			
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			holder.setIcon(icon);
			
			view.setTag(holder);			
		} else {
			holder = (IconTitleHolder) view.getTag();
		}
		
		// Only the title is filled in; the icon keeps whatever the layout or a previously bound
		// row left in it.
		holder.getTitle().setText(items.get(position).getTitle());

		return view;
	}

}
