/*
 * Holds the code, message and string payload of one server reply; the empty constructor and
 * setters let a parser fill it field by field.
 */
package com.jaltazo.edu.bean;

/**
 * Reply whose result is a single string.
 */
public class JsonBeanStr {

	private int code;
	private String message;
	private String result;

	public JsonBeanStr() {
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getResult() {
		return result;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
