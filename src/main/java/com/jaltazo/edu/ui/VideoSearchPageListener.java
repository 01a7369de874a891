package com.jaltazo.edu.ui;

import com.jaltazo.edu.callback.OnIndexSelectListener;

class VideoSearchPageListener implements OnIndexSelectListener {
	
	final VideoSearchActivity activity;
	
	VideoSearchPageListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		// Existing keywords are rubbed out first, so the selected index is shown with a fresh fill
		// from searchKeys.
		activity.keywordsFlow.rubKeywords();
		VideoSearchActivity.feedKeywords(activity.keywordsFlow, activity.searchKeys);
		activity.keywordsFlow.go2Show(index);
	}

}
