package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Row of the afinal "hmy_share" table. _id is the local primary key; code is the share's own
 * code, which HmyActivity hands to the detail screen as the extra "code".
 */
@Table(name = "hmy_share")
public class HmyShare implements Serializable {

	@Id
	private int _id;

	private int code;
	private long created;
	private String title;
	private String type;

	public int getCode() {
		return code;
	}

	public long getCreated() {
		return created;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int get_id() {
		return _id;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
