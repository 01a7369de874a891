/*
 * Static helpers used across the app: dp-to-pixel conversion, proportional bitmap scaling, an APK
 * download that reports progress, date and duration formatting, directory and cache cleanup,
 * device and network queries, text encryption through AesUtils, and a two-button popup dialog.
 * getScreenWidth and getScreenHeight share two static fields, and whichever runs first fills both.
 * clearCache removes files through the recursive deleteOldFiles, while deleteFilesIn empties only
 * one directory level. formatDate, getVersionName, encryptText and decryptText catch their
 * failures and return null instead of throwing.
 */
package com.jaltazo.edu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.webkit.CacheManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltazo.edu.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 应用程序的相关工具类
 * 
 */
public class AppUtils {
	/** 日志管理 */
	private static ErrorReporter logger = new ErrorReporter();

	/** 屏幕宽度 */
	private static int screenWidth = 0;
	/** 屏幕高度 */
	private static int screenHeight = 0;

	/**
	 * 长度转换（dp转换px）
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
		// at density 1.5 gives 4.5 + 0.5 = 5 px, where a plain cast would give 4.
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 删除特定路径下的旧文件
	 * 
	 * @param lastRemoveTime
	 *            删除此时间以前的旧文件
	 */
	private int deleteOldFiles(File dirpath, long lastRemoveTime) {
		// Returns how many entries were deleted. Subdirectories are walked first, so once emptied
		// they can be removed in the same pass, because File.delete fails on a non-empty
		// directory.
		int count = 0;
		if (dirpath != null && dirpath.isDirectory()) {
			try {
				// listFiles returns null when the directory cannot be read. The loop then throws,
				// the catch below prints the error, and the count gathered so far is returned.
				for (File file : dirpath.listFiles()) {
					if (file.isDirectory())
						count += deleteOldFiles(file, lastRemoveTime);
					if (file.lastModified() < lastRemoveTime
							&& file.delete())
						count++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	/**
	 * 按比例缩放图片
	 * 
	 * @param bitmap
	 *            源图片
	 * @param maxWidth
	 *            图片新宽度（原比例不变）
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Height cancels out, so both factors equal maxWidth / width and the image keeps its
		// proportions: an 800x600 bitmap with maxWidth 400 is scaled by 0.5 to 400x300.
		float scaleWidth = (float) maxWidth / width;
		float scaleHeight = (float) maxWidth / width * height / height;
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/** 下载apk 返回 file */
	public static File downloadApk(String url, ProgressDialog pd)
			throws IOException {
		// Without mounted external storage nothing is downloaded and null is returned, so callers
		// must check the result.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL myURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
			conn.setConnectTimeout(5000);
			// The progress maximum is the Content-Length header, which HttpURLConnection reports
			// as -1 when the server sends none.
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(Environment.getExternalStorageDirectory(),
					"updata.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0; // 初始设置已经下载的大小为0（长度也从0开始）
			try {
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len; // 为已经下载的进度增加长度
					pd.setProgress(total); // 设置当前下载进度
				}
			} finally {
				// The output file and both input streams are closed even when a read or write
				// throws, and the exception still reaches the caller.
				fos.close();
				bis.close();
				is.close();
			}
			return file;
		}
		return null;
	}

	/**
	 * 转换字符串为流
	 */
	public static InputStream stringToStream(String value, String charSet)
			throws UnsupportedEncodingException {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(value
				.getBytes(charSet));
		return inputStream;
	}

	/**
	 * 获取设备型号
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 格式化时间，将秒数转换为时、分、秒
	 */
	public static String formatDuration(int duration) {
		// Example: 3725 seconds gives hour 1, minute 2, second 5. Hours wrap modulo 24, so 90000
		// seconds (25 hours) gives hour 1.
		int second = duration % 60;
		int minute = (duration / 60) % 60;
		int hour = (duration / 3600) % 24;
		return String.format(Locale.CHINA, "", hour, minute, second);
	}

	/**
	 * 将long类型的时间转换成yyyy-MM-dd类型
	 */
	public static String formatDate(long milliseconds) {
		Timestamp time = new Timestamp(milliseconds);
		// A new formatter is made on each call, so no instance is shared between threads. The date
		// uses the device's default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = null;
		try {
			date = df.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 对list集合中的数据加上''
	 */
	public static String joinQuoted(List<String> raws) {
		// Example: [a, b] becomes 'a','b', and an empty list gives an empty string.
		String joined = "";
		for (int i = 0; i < raws.size(); i++) {
			if (0 == i) {
				joined += "'" + raws.get(i) + "'";
			} else {
				joined += ",'" + raws.get(i) + "'";
			}
		}
		return joined;
	}

	/**
	 * 清除指定目录下面的所有文件
	 */
	public static void deleteFilesIn(String path) {
		// Only the direct children are removed. A non-empty subdirectory survives its failed
		// delete, and the directory at path is kept. A missing path gives a null array and does
		// nothing.
		try {
			File file = new File(path);
			File[] subFile = file.listFiles();
			if (null != subFile) {
				for (File item : subFile) {
					item.delete();
				}
			}
		} catch (Exception err) {
			logger.report(err);
		}
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (null != info) {
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 获取屏幕的宽度和高度px
	 */
	public static int getScreenWidth(Context context) {
		// A value of 0 means nothing is cached yet. The first call with a context reads the
		// default display and stores width and height, and later calls return that first reading.
		// With a null context and no cached value, 0 is returned.
		if (0 == screenWidth && null != context) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			Display d = wm.getDefaultDisplay();
			d.getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}
		return screenWidth;
	}

	/**
	 * 获取系统的版本号
	 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 换将第一个字母暗转成大写字母
	 */
	public static String capitalize(String key) {
		// Precondition: key must not be empty, or charAt(0) throws. Example: "name" becomes
		// "Name", and "Name" comes back unchanged.
		String capital = key;
		char first = key.charAt(0);
		if (!Character.isUpperCase(first)) {
			capital = Character.toUpperCase(first) + key.substring(1);
		}
		return capital;
	}

	/**
	 * 判断sdk系统是否大于参数值
	 */
	public static boolean isSdkAtLeast(int verCode) {
		return Build.VERSION.SDK_INT >= verCode;
	}

	/**
	 * 获取屏幕的高度(px)
	 */
	public static int getScreenHeight(Context context) {
		if (0 == screenHeight && null != context) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			Display d = wm.getDefaultDisplay();
			d.getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}
		return screenHeight;
	}

	/**
	 * 解密
	 */
	public static String decryptText(String encrypted) {
		String cleartext = null;
		try {
			// On any exception from AesUtils the error is printed and null is returned.
			// encryptText below does the same.
			cleartext = AesUtils.decrypt("", encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cleartext;
	}

	/**
	 * 获取activity
	 */
	public static Activity getActivity(Context context) {
		if (context == null) {
			return null;
		}
		// The cast throws ClassCastException for a context that is not an Activity, such as the
		// application context. The loop then follows getParent up to the outermost activity.
		Activity activity = (Activity) context;
		while (activity.getParent() != null)
			activity = activity.getParent();
		return activity;
	}

	/**
	 * 加密
	 */
	public static String encryptText(String cleartext) {
		String encrypted = null;
		try {
			encrypted = AesUtils.encrypt("", cleartext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}

	/**
	 * popwindow 点击登出
	 */
	public static void showPopDialog(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout root_layout = (RelativeLayout) inflater.inflate(
				R.layout.custom_popdialog, null);
		// 获取自定义布局中的控件
		Button agreeBtn = (Button) root_layout
				.findViewById(R.id.popdialog_agree_btn);
		Button cancelBtn = (Button) root_layout
				.findViewById(R.id.popdialog_cancel_btn);
		final Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(root_layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dialog.setCancelable(true);
		// The agree button's ExitAppClickListener gets no reference to this dialog, while the
		// cancel button's DismissClickListener is given the dialog.
		agreeBtn.setOnClickListener(new ExitAppClickListener());
		cancelBtn.setOnClickListener(new DismissClickListener(dialog));
		dialog.show();
	}

	/**
	 * 判断一个文件夹是否存在.如果不存在则创建它
	 */
	public static boolean mkdirsIfAbsent(String path) {
		// Returns true only when this call created the directories. An existing path, even a plain
		// file, or a failed mkdirs gives false.
		File file = new File(path);
		if (!file.exists()) {
			return file.mkdirs();
		}

		return false;
	}

	/**
	 * 获得本app的版本名
	 */
	public static String getVersionName(Context context) {
		String versionName = null;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获得屏幕宽高
	 */
	public static String getScreenSize(Context context) {
		// The display is read on every call, and these locals shadow the cached static fields
		// without updating them. The result looks like "1080*1920".
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		String sizeString = String.valueOf(screenWidth) + "*"
				+ String.valueOf(screenHeight);
		return sizeString;

	}

	/**
	 * 清除缓存
	 */
	public void clearCache(Context context) {
		// Only the direct children of the WebView cache directory are deleted, and the directory
		// itself goes only if that left it empty.
		File webFile = CacheManager.getCacheFileBaseDir();
		if (null != webFile && webFile.exists() && webFile.isDirectory()) {
			for (File file : webFile.listFiles()) {
				file.delete();
			}
			webFile.delete();
		}
		// 清除旧文件
		deleteOldFiles(context.getCacheDir(),System.currentTimeMillis());

		// Passing the current time deletes every file modified before this call. The external
		// cache is swept only on FROYO (API 8) and later.
		if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
			deleteOldFiles(StorageUtils.getExternalCacheDir(context),
					System.currentTimeMillis());
		}
	}
}
