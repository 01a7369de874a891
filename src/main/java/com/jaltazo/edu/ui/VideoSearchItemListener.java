/*
 * Item handler for the search history list: a keyword row reruns that search, and the trailing row
 * clears the whole history.
 */
package com.jaltazo.edu.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jaltazo.edu.dao.VideoSearchKeyDao;

class VideoSearchItemListener implements AdapterView.OnItemClickListener {
	
	final VideoSearchActivity activity;
	
	VideoSearchItemListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This matches SearchKeyAdapter, whose extra last row sits at position historyKeys.size().
		if (position < activity.historyKeys.size()) {
			activity.searchEdit.setText(activity.historyKeys.get(position).getWord());
			// The search then goes through the button's own click listener, as if the user had
			// tapped it.
			activity.searchButton.performClick();
		} else {
			// delete all search keys
			VideoSearchKeyDao dao = new VideoSearchKeyDao();
			// The history is reloaded after deleting, so the list is rebuilt from what the store
			// actually holds, normally empty.
			dao.deleteAll();
			
			activity.historyKeys = dao.getAll();
			activity.keyList.setAdapter(new SearchKeyAdapter(activity, activity).setKeywords(activity.historyKeys));
			((BaseAdapter)activity.keyList.getAdapter()).notifyDataSetChanged();
			activity.resetSearch();
		}

	}

}
