/*
 * Logging helpers with empty bodies, so every call does nothing whatever its arguments.
 */
package com.jaltazo.edu.utils;

/**
 * 打印工具类（当前不输出日志）
 * 
 */
public class LogUtils {

	public static void logVerbose(String className, String msg) {
	}

	public static void logDebug(String className, String msg) {
	}

	public static void logInfo(String className, String msg) {
	}

	public static void logError(String className, String msg) {
	}
}
