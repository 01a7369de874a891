/*
 * Question-and-reply record mapped by afinal to the "hmy_faq" table, with title, note, type, user
 * number and status on the question side and reply text, replier and reply time on the other.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "hmy_faq")
public class HmyFaq implements Serializable {

	/**
	 * afinal row key.
	 */
	@Id
	private int _id;

	private int code;
	/**
	 * created, replydate and stickTime are longs with no unit fixed here.
	 */
	private long created;
	private String note;

	private String reName;
	private String reply;
	private long replydate;
	/**
	 * Int status whose values are not interpreted in this class.
	 */
	private int status;
	private long stickTime;
	private String title;
	private String type;
	private String userNo;

	/**
	 * Accessors below only read and write fields; nothing is validated or derived.
	 */
	public int getCode() {
		return code;
	}

	public long getCreated() {
		return created;
	}

	public String getNote() {
		return note;
	}

	public String getReName() {
		return reName;
	}

	public String getReply() {
		return reply;
	}

	public long getReplydate() {
		return replydate;
	}

	public int getStatus() {
		return status;
	}

	public long getStickTime() {
		return stickTime;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUserNo() {
		return userNo;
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

	public void setNote(String note) {
		this.note = note;
	}

	public void setReName(String reName) {
		this.reName = reName;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setReplydate(long replydate) {
		this.replydate = replydate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStickTime(long stickTime) {
		this.stickTime = stickTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
