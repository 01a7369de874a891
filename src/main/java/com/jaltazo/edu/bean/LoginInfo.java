/*
 * Serializable pair of int status and level, filled either by the two-argument constructor or by
 * the no-arg constructor and setters.
 */
package com.jaltazo.edu.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable{
	
	private int status;
	private int level;

	public LoginInfo() {
		
	}
	
	public LoginInfo(int status, int level) {
		super();
		this.status = status;
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public int getStatus() {
		return status;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
}
