/*
 * Menu entry record mapped by afinal to the "spinner" table. BaseActivity and BaseFragment look up
 * children by spi_id, and copy channelId, spi_text, spi_id and grande_code into the parent row
 * they put first in each dialog.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "spinner")
public class SpinnerMenuItem implements Serializable {

	@Id
	private int _id;

	private int grande_code;
	/**
	 * Passed to SpinnerMenuRepository.findItems to fetch this item's children.
	 */
	private int spi_id;
	private String spi_text;
	private int spi_page;
	private int spi_attach;
	private String extra;
	private long created;
	private String channelId;
	private int spi_order;
	/**
	 * BaseActivity compares this with 1 to decide whether to put a parent row first; the copied
	 * parent row gets 0.
	 */
	private int hasChildren;

	public String getChannelId() {
		return channelId;
	}

	public long getCreated() {
		return created;
	}

	public String getExtra() {
		return extra;
	}

	public int getGrande_code() {
		return grande_code;
	}

	public int getHasChildren() {
		return hasChildren;
	}

	public int getSpi_attach() {
		return spi_attach;
	}

	public int getSpi_id() {
		return spi_id;
	}

	public int getSpi_order() {
		return spi_order;
	}

	public int getSpi_page() {
		return spi_page;
	}

	public String getSpi_text() {
		return spi_text;
	}

	public int get_id() {
		return _id;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setGrande_code(int grande_code) {
		this.grande_code = grande_code;
	}

	public void setHasChildren(int hasChildren) {
		this.hasChildren = hasChildren;
	}

	public void setSpi_attach(int spi_attach) {
		this.spi_attach = spi_attach;
	}

	public void setSpi_id(int spi_id) {
		this.spi_id = spi_id;
	}

	public void setSpi_order(int spi_order) {
		this.spi_order = spi_order;
	}

	public void setSpi_page(int spi_page) {
		this.spi_page = spi_page;
	}

	public void setSpi_text(String spi_text) {
		this.spi_text = spi_text;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
