/*
 * Search button handler that saves the typed keyword into the local history, refreshes the history
 * list, and opens the search result screen with the keyword as the "keyword" extra. An empty field
 * only shows a toast, and a failed save opens nothing.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.VideoSearchKey;
import com.jaltazo.edu.dao.VideoSearchKeyDao;
import com.jaltazo.edu.utils.ToastUtils;

class VideoSearchClickListener implements View.OnClickListener {
	
	final VideoSearchActivity activity;
	
	VideoSearchClickListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Text made only of spaces is not empty here, so it is saved and searched.
		if (TextUtils.isEmpty(activity.searchEdit.getText())) {
			ToastUtils.showToastText(activity, activity.getResources().getString(R.string.search_none_key), 2);
		} else {
			VideoSearchKeyDao dao = new VideoSearchKeyDao();
			
			// Each search stores the current time with the word, so repeated searches of the same
			// word are refreshed through saveOrUpdate.
			VideoSearchKey entity = new VideoSearchKey(1, activity.searchEdit.getText().toString(), System.currentTimeMillis());
			if (dao.saveOrUpdate(entity)) {
				activity.historyKeys = dao.getAll();
				// A new adapter is built on the freshly loaded history, so the new word shows at
				// once.
				activity.keyList.setAdapter(new SearchKeyAdapter(activity, activity).setKeywords(activity.historyKeys));
				((BaseAdapter)activity.keyList.getAdapter()).notifyDataSetChanged();
				
				Intent intent = new Intent();
				intent.setClass(activity, VideoSearchResultListActivity.class);
				// The result screen reads this extra to build its "results for keyword" line.
				intent.putExtra("keyword", activity.searchEdit.getText().toString());
				activity.startActivity(intent);
			}
		}
	}

}
