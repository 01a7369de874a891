/*
 * Serializable viewing-history record with no afinal annotations, holding user number, int type,
 * the video as a String, a long view time, a remark and a title.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

public class VideoHistory implements Serializable {
	private int id;
	private String userNo;
	private int type;
	private String video;
	/**
	 * Long with no unit fixed in this class.
	 */
	private long lookDate;
	private String remark;
	private String title;

	public int getId() {
		return id;
	}

	public long getLookDate() {
		return lookDate;
	}

	public String getRemark() {
		return remark;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUserNo() {
		return userNo;
	}

	public String getVideo() {
		return video;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLookDate(long lookDate) {
		this.lookDate = lookDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	/**
	 * Prints every field, id included.
	 */
	@Override
	public String toString() {
		return "VideoHistory [id=" + id + ", userNo=" + userNo + ", type="
				+ type + ", video=" + video + ", lookDate=" + lookDate
				+ ", remark=" + remark + ", title=" + title + "]";
	}

}
