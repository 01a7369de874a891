/*
 * Image record mapped by afinal to the "show_images" table, with size, URL, list image and title,
 * sort order, update time, description and visit count.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "show_images")
public class ShowImage implements Serializable {

	/**
	 * afinal row key, separate from imgid.
	 */
	@Id
	private int _id;

	private String imgid;

	/**
	 * width and height are ints taken as given.
	 */
	private int width;

	private int height;

	private String url;
	
	private String listImg;
	private String listTitle;
	/**
	 * sort is an int used only as stored; this class does no ordering.
	 */
	private int sort;
	private long updated;
	private String description;
	/**
	 * The getter sits among the fields; the matching setter is further down.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Visit count is a long here, unlike the int counts in the other records.
	 */
	private long visit;

	/**
	 * Prints every field except _id.
	 */
	@Override
	public String toString() {
		return "ShowImage [imgid=" + imgid + ", width=" + width + ", height="
				+ height + ", url=" + url + ", listImg=" + listImg
				+ ", listTitle=" + listTitle + ", sort=" + sort + ", updated="
				+ updated + ", description=" + description + ", visit=" + visit
				+ "]";
	}

	public int getHeight() {
		return height;
	}

	public String getImgid() {
		return imgid;
	}

	public String getListImg() {
		return listImg;
	}

	public String getListTitle() {
		return listTitle;
	}

	public int getSort() {
		return sort;
	}

	public long getUpdated() {
		return updated;
	}

	public String getUrl() {
		return url;
	}

	public long getVisit() {
		return visit;
	}

	public int getWidth() {
		return width;
	}

	public int get_id() {
		return _id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public void setListImg(String listImg) {
		this.listImg = listImg;
	}

	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setUpdated(long updated) {
		this.updated = updated;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVisit(long visit) {
		this.visit = visit;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
