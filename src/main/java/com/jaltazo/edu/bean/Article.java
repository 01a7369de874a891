/*
 * Article record mapped by the afinal @Table annotation to the "article" table. It only holds
 * fields behind getters and setters and has no logic of its own.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "article")
public class Article implements Serializable {

	/**
	 * Row key for afinal; articleId below is a separate field stored alongside it.
	 */
	@Id
	private int _id;

	private int articleId;

	/**
	 * Int flag whose values are not interpreted anywhere in this class.
	 */
	private int isDisable;
	/**
	 * createTime and updateDate are plain longs; nothing here fixes their unit.
	 */
	private long createTime;
	private long updateDate;
	/**
	 * Daily and total visit counts, kept as ints.
	 */
	private int visitToday;
	private int visitTotal;
	private String channelId;
	private String title;
	private String titleShort;
	private String titleImg;

	private String description;

	private String content;

	/**
	 * Getters and setters below only read and write fields without checks, so null strings and any
	 * int values pass straight through.
	 */
	public int getArticleId() {
		return articleId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public int getIsDisable() {
		return isDisable;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public String getTitleShort() {
		return titleShort;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public int getVisitToday() {
		return visitToday;
	}

	public int getVisitTotal() {
		return visitTotal;
	}

	public int get_id() {
		return _id;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsDisable(int isDisable) {
		this.isDisable = isDisable;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	public void setTitleShort(String titleShort) {
		this.titleShort = titleShort;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public void setVisitToday(int visitToday) {
		this.visitToday = visitToday;
	}

	public void setVisitTotal(int visitTotal) {
		this.visitTotal = visitTotal;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
