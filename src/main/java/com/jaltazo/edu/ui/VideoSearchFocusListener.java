/*
 * Focus handler that reloads the search history and shows it in the keyword list when the search
 * field gains focus.
 */
package com.jaltazo.edu.ui;

import android.view.View;

import com.jaltazo.edu.dao.VideoSearchKeyDao;

class VideoSearchFocusListener implements View.OnFocusChangeListener {
	
	final VideoSearchActivity activity;
	
	VideoSearchFocusListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing, so the list stays visible until other code hides it.
		if (hasFocus) {
			VideoSearchKeyDao dao = new VideoSearchKeyDao();
			activity.historyKeys = dao.getAll();
			activity.keyList.setAdapter(new SearchKeyAdapter(activity, activity).setKeywords(activity.historyKeys));
			activity.keyList.setVisibility(View.VISIBLE);
		}
	}

}
