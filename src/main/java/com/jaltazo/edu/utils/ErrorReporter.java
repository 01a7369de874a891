/*
 * Logs a caught exception at error level with its stack trace; a null message is logged as "null".
 */
package com.jaltazo.edu.utils;

import android.util.Log;

/**
 * 错误日志：把捕获的异常写到日志。
 */
public class ErrorReporter {

	private static final String TAG = "ErrorReporter";

	public ErrorReporter() {
	}

	public void report(Exception e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}

}
