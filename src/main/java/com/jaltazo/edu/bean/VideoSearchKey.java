/*
 * Search word record mapped by afinal to the "videosearchkey" table, holding a word and a long
 * creation time behind an int row key.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "videosearchkey")
public class VideoSearchKey implements Serializable {
	@Id
	private int _id;

	private String word;
	private long created;

	/**
	 * Sets all three fields, the row key included.
	 */
	public VideoSearchKey(int _id, String word, long created) {
		this._id = _id;
		this.word = word;
		this.created = created;
	}

	/**
	 * No-arg constructor, leaving the word null and the numbers zero until set.
	 */
	public VideoSearchKey() {

	}

	public long getCreated() {
		return created;
	}

	public String getWord() {
		return word;
	}

	public int get_id() {
		return _id;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
}
