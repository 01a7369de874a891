/*
 * Serializable holder for a book's title, picture URL and redirect URL, all set by its only
 * constructor, with setters that replace fields without checks.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

public class Book implements Serializable {

	private String title;
	private String picUrl;
	private String redirectUrl;

	public Book(String title, String picUrl, String redirectUrl) {
		this.title = title;
		this.picUrl = picUrl;
		this.redirectUrl = redirectUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
