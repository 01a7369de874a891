/*
 * Pairs a text label with a check box, each assigned through a setter and read back through a
 * getter.
 */
package com.jaltazo.edu.holder;

import android.widget.CheckBox;
import android.widget.TextView;

public class LabelCheckHolder {
	private TextView label;
	private CheckBox checkBox;

	public TextView getLabel() {
		return label;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}
	
	public void setLabel(TextView label) {
		this.label = label;
	}
	
	public CheckBox getCheckBox() {
		return checkBox;
	}
}
