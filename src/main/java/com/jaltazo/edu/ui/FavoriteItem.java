/*
 * Pairs one VideoFavorite with the checked flag that the favourites list's checkboxes set and
 * read; each row in the activity's videoItems holds one, created unchecked by setFavorites.
 */
package com.jaltazo.edu.ui;

import com.jaltazo.edu.bean.VideoFavorite;

/**
 * 视频收藏
 */
class FavoriteItem {
	
	final VideoCollectListActivity activity;
	
	boolean checked;		// 是否选中
	private VideoFavorite favorite;	// 每条项的对应的视频对象
	
	public FavoriteItem(VideoCollectListActivity activity, boolean checked, VideoFavorite favorite) {
		this.activity = activity;
		this.checked = checked;
		this.favorite = favorite;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public VideoFavorite getFavorite() {
		return favorite;
	}

	
}
