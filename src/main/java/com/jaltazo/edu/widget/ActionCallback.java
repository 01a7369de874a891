/*
 * Single-method callback: onRetry takes no arguments and returns nothing.
 */
package com.jaltazo.edu.widget;

public interface ActionCallback {
	void onRetry();
}
