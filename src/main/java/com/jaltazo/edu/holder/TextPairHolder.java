/*
 * Holds two text views, first and second, each with a plain getter and setter.
 */
package com.jaltazo.edu.holder;

import android.widget.TextView;

public class TextPairHolder {
	private TextView first;
	private TextView second;

	public TextView getFirst() {
		return first;
	}

	public void setFirst(TextView first) {
		this.first = first;
	}

	public TextView getSecond() {
		return second;
	}

	public void setSecond(TextView second) {
		this.second = second;
	}
}
