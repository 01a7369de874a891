/*
 * Video record mapped by afinal to the "video" table, holding text fields for channel, title,
 * description, play code, lecture, external id and picture URL, plus int counts and a long
 * creation time.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "video")
public class Video implements Serializable {

	/**
	 * The key is a String rather than the int _id used by the other tables, so rows are identified
	 * by this value.
	 */
	@Id
	private String videoId;

	private String channelId;
	private String title;
	private String description;
	private String playCode;
	private String lecture;
	private String outId;
	private String picUrl;
	/**
	 * timeLen, state, size and playCount are ints with no unit or range fixed in this class.
	 */
	private int timeLen;
	private int state;
	private int size;
	private int playCount;

	/**
	 * Underscore name, unlike the camel-case counts around it.
	 */
	private int visit_today;

	private int grande_code;
	/**
	 * Long with no unit fixed here.
	 */
	private long created;

	/**
	 * Covers every field except state.
	 */
	@Override
	public String toString() {
		return "Video [videoId=" + videoId + ", channelId=" + channelId
				+ ", title=" + title + ", description=" + description
				+ ", playCode=" + playCode + ", lecture=" + lecture
				+ ", outId=" + outId + ", picUrl=" + picUrl + ", timeLen="
				+ timeLen + ", size=" + size + ", playCount=" + playCount
				+ ", visit_today=" + visit_today + ", grande_code="
				+ grande_code + ", created=" + created + "]";
	}

	public String getChannelId() {
		return channelId;
	}

	public long getCreated() {
		return created;
	}

	public String getDescription() {
		return description;
	}

	public int getGrande_code() {
		return grande_code;
	}

	public String getLecture() {
		return lecture;
	}

	public String getOutId() {
		return outId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPlayCode() {
		return playCode;
	}

	public int getPlayCount() {
		return playCount;
	}

	public int getSize() {
		return size;
	}

	public int getState() {
		return state;
	}

	public int getTimeLen() {
		return timeLen;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoId() {
		return videoId;
	}

	public int getVisit_today() {
		return visit_today;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGrande_code(int grande_code) {
		this.grande_code = grande_code;
	}

	public void setLecture(String lecture) {
		this.lecture = lecture;
	}

	public void setOutId(String outId) {
		this.outId = outId;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPlayCode(String playCode) {
		this.playCode = playCode;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setVisit_today(int visit_today) {
		this.visit_today = visit_today;
	}

}
