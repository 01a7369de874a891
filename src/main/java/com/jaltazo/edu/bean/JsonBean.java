package com.jaltazo.edu.bean;

import java.util.List;

/**
 * Reply of a list request: code, message, the server's total row count and the parsed rows.
 */
public class JsonBean<T> {

	private int code;
	private String message;
	private int totalCount;
	private List<T> result;

	public JsonBean() {
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<T> getResult() {
		return result;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
