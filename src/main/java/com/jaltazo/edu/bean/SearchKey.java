/*
 * Search term record mapped by afinal to the "searchkey" table, holding the text, a disable flag
 * and two long timestamps.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "searchkey")
public class SearchKey implements Serializable{
	
	/**
	 * The key here is named id, not _id as in the other afinal-mapped records.
	 */
	@Id
	private int id;
	private String content;
	/**
	 * Int flag; its values are not interpreted in this class.
	 */
	private int isDisable;
	private long created;
	private long updateTime;

	public String getContent() {
		return content;
	}


	public long getCreated() {
		return created;
	}


	public int getId() {
		return id;
	}


	public int getIsDisable() {
		return isDisable;
	}


	public long getUpdateTime() {
		return updateTime;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public void setCreated(long created) {
		this.created = created;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setIsDisable(int isDisable) {
		this.isDisable = isDisable;
	}


	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}



}
