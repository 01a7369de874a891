/*
 * Returns the app's cache directory on external storage; the platform returns null when that
 * storage is not available.
 */
package com.jaltazo.edu.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * 外部储存，sd卡相关
 * 
 */
public class StorageUtils {
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
}
