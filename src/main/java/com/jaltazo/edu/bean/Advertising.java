/*
 * Serializable holder for one advertisement row, with no logic beyond storing and returning values
 * through its getter and setter pairs.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 广告，afinal "advertising" 表的一行。linkUrl is either a web address or the simple name of a
 * ui activity.
 */
@Table(name = "advertising")
public class Advertising implements Serializable {

	@Id
	private int _id;

	private String title;
	private String photoUrl;
	private String linkUrl;
	/**
	 * Stored as a plain int; nothing in this class limits which values are valid.
	 */
	private int type;
	/**
	 * An int flag rather than a boolean, and this class accepts any value.
	 */
	private int isDisabled;
	private long createTime;

	public long getCreateTime() {
		return createTime;
	}

	public int getIsDisabled() {
		return isDisabled;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int get_id() {
		return _id;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setIsDisabled(int isDisabled) {
		this.isDisabled = isDisabled;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
