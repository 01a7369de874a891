package com.jaltazo.edu.ui;

import com.jaltazo.edu.callback.OnIndexSelectListener;

class VideoSearchPageListener implements OnIndexSelectListener {
	
	final VideoSearchActivity activity;
	
	VideoSearchPageListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int animType) {
		// The swipe gives KeywordsFlow.ANIMATION_IN or ANIMATION_OUT. Existing keywords are rubbed
		// out first, and a fresh fill from searchKeys is shown with that animation.
		activity.keywordsFlow.rubKeywords();
		VideoSearchActivity.feedKeywords(activity.keywordsFlow, activity.searchKeys);
		activity.keywordsFlow.go2Show(animType);
	}

}
