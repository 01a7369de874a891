package com.jaltazo.edu.bean;

/**
 * 视频收藏。video holds the video's id as a String, not a Video object.
 */
public class VideoFavorite {

	private int id;
	private String video;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getVideo() {
		return video;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideo(String video) {
		this.video = video;
	}

}
