/*
 * Image record mapped by afinal to the "image_hots" table, holding ids, a title, an area string,
 * pixel size and a URL, with accessors and a toString.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "image_hots")
public class ImgHot implements Serializable {

	/**
	 * afinal row key, distinct from hotid.
	 */
	@Id
	private int _id;

	private int hotid;

	private String imgid;

	private String title;

	private String area;

	/**
	 * width and height are plain ints with no range check.
	 */
	private int width;

	private int height;

	private String url;

	private String imgname;

	public String getArea() {
		return area;
	}

	public int getHeight() {
		return height;
	}

	public int getHotid() {
		return hotid;
	}

	public String getImgid() {
		return imgid;
	}

	public String getImgname() {
		return imgname;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int get_id() {
		return _id;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setHotid(int hotid) {
		this.hotid = hotid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	/**
	 * Lists every field except _id, so two rows with equal data print the same.
	 */
	@Override
	public String toString() {
		return "ImgHot [hotid=" + hotid + ", imgid=" + imgid + ", title="
				+ title + ", area=" + area + ", width=" + width + ", height="
				+ height + ", url=" + url + ", imgname=" + imgname + "]";
	}

}
