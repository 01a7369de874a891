/*
 * Holds process-wide objects built once in onCreate: a preference store, the chosen cache
 * directory, a bitmap cache sized from the screen width, a database, an HTTP client, a crash
 * handler and some storage directories. Other classes reach these through static fields.
 * Activities add and remove themselves from a static list, and exitApp finishes every listed
 * activity before ending the process.
 */
package com.jaltazo.edu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.Log;

import cn.jpush.android.api.d;

import com.jaltazo.edu.crash.CrashHandler;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.utils.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

public class GlobalApplication extends Application {

	/**
	 * 全局Application 包括一些全局使用的变量
	 */

	public static FinalBitmap bitmapCache;

	public static FinalDb database;

	public static FinalHttp http;
	
	public static PreferenceStore settings;

	public static String cacheDir;

	public static int bitmapMaxWidth, bitmapMaxHeight;

	private static Context appContext;

	/**
	 * Activities add themselves in onCreate and remove themselves in onDestroy, so exitApp only
	 * finishes activities that are still alive.
	 */
	private static List<Activity> activities = new ArrayList<Activity>();
	
    public static final String oplayerDir =	Environment.getExternalStorageDirectory() + "/oplayer";
    
    public static final String thumbDir = oplayerDir + "/thumb/";
    
    public static final String showImagesDir =	Environment.getExternalStorageDirectory() + "/showimages";

    private String tag = "GlobalApplication";

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes each registered activity, tells the bitmap cache to stop its tasks early, then
	 * kills the process, so no code after this call runs.
	 */
	public static void exitApp() {
		for (Activity activity : activities) {
			activity.finish();
		}
		bitmapCache.exitTasksEarly(true);
		// 最后结束当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();

		appContext = getApplicationContext();
		
		SharedPreferences sharedPref = getSharedPreferences("user_setting",
				Context.MODE_PRIVATE);
		
		settings = new PreferenceStore(sharedPref);

		// Picks the cache location. When storage is mounted it uses the external cache dir, or a
		// path built under the external storage root if that dir is null. Otherwise it uses the
		// internal cache dir.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			LogUtils.logError(tag, "sdCard is exist");
			File fileDirectory = appContext.getExternalCacheDir();
			if (fileDirectory == null) {
				cacheDir = Environment.getExternalStorageDirectory()
						.getPath()
						+ File.separator
						+ appContext.getPackageName()
						+ File.separator + "cache";
			} else {
				cacheDir = fileDirectory.getPath();

			}
		} else {
			LogUtils.logError(tag, "sdCard is empty");
			cacheDir = appContext.getCacheDir().getPath();
		}

		LogUtils.logError(tag, "cachDir:" + cacheDir);

		// Uses integer division. A 1080-pixel-wide screen gives 1080/7=154, times 2 = 308 wide,
		// then 308/5=61, times 4 = 244 high, and both values are passed to the bitmap cache below.
		bitmapMaxWidth = AppUtils.getScreenWidth(appContext) / 7 * 2;
		bitmapMaxHeight = (bitmapMaxWidth / 5) * 4;

		// Images are stored under cacheDir/images/, so this must run after cacheDir has been
		// chosen above.
		bitmapCache = FinalBitmap.create(appContext, cacheDir + File.separator
				+ "images" + File.separator, 0.3f, 10 * 1024 * 1024, 10);
		bitmapCache.configBitmapMaxWidth(bitmapMaxWidth);
		bitmapCache.configBitmapMaxHeight(bitmapMaxHeight);

		database = FinalDb.create(appContext, "edu.db", false);

		http = new FinalHttp();
		http.configTimeout(5000);		
		
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.install(appContext);
		
		// oplayerDir is created before thumbDir, which lies inside it.
		AppUtils.mkdirsIfAbsent(oplayerDir);
		AppUtils.mkdirsIfAbsent(thumbDir);
		AppUtils.mkdirsIfAbsent(showImagesDir);
		
		// Any exception from this setup is caught and only logged under the JPUSH tag, so
		// application startup continues.
		try{
			d.a(this);
			d.a(true);
			cn.jpush.android.api.a builder = new cn.jpush.android.api.a(this);
			builder.c = R.drawable.notification_icon;
			builder.a = 2;
			builder.c = R.drawable.notification_icon;
			d.a(1, builder);			
		}catch(Exception e){
			Log.e("JPUSH","JPUSH初始化失败!!!!");
		}
		
	}

}
