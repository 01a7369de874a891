/*
 * List adapter for the search screen's keyword history, with one trailing row that offers to clear
 * all keys. setKeywords must run before the list asks for rows, because getCount and getView read
 * the list directly. The trailing row sits at position keywords.size(), which the item listener
 * checks to tell a keyword from the clear entry.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.VideoSearchKey;
import com.jaltazo.edu.utils.AppUtils;

import java.util.List;

class SearchKeyAdapter extends BaseAdapter {
	
	Context context;
	
	List<VideoSearchKey> keywords;
	
	LayoutInflater inflater;
	
	final VideoSearchActivity activity;
	
	@Override
	public int getCount() {
		// one extra row for the "clear search keys" entry
		if (keywords.size() != 0) {
			// With 3 keywords the list gets 4 rows, positions 0 to 2 for words and 3 for the clear
			// row; with none it gets 0 rows, so no clear row shows.
			return keywords.size() + 1;
		}
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Both the activity and a context are kept: the context supplies the inflater and strings, and
	 * the activity is used for the dp-to-pixel conversion.
	 */
	public SearchKeyAdapter(VideoSearchActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns this so callers can build and fill the adapter in one expression before handing it
     * to the list.
     */
    public SearchKeyAdapter setKeywords(List<VideoSearchKey> keywords) {
        this.keywords = keywords;
        return this;
    }
    
	/**
	 * A fresh view is inflated on every call and the recycled view passed in is ignored, so no
	 * state carries over between rows.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// inflate a new item view
		view = inflater.inflate(R.layout.videosearchlist_item, null);
		// get widget
		TextView key = (TextView) view.findViewById(R.id.videosearchlist_item_title);
		
		if (position < keywords.size()) {
			key.setText(keywords.get(position).getWord());
		} else {
			key.setText(context.getResources().getString(R.string.clear_search_keys));
			// The clear row's text size is set as 16 dp turned into pixels, so it looks the same
			// on every screen density.
			key.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(activity, 16));
		}

		return view;
	}

}
