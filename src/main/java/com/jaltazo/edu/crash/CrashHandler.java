/*
 * Catches exceptions that escape any thread and writes a crash report to a private file: device
 * and build properties plus the stack traces of the throwable and its causes. install stores the
 * context and registers the singleton as the default handler, keeping the previous one.
 * uncaughtException then runs handleException, which calls collectDeviceInfo, saveCrashReport and
 * cleanReports in that order. All three write into one shared Properties object. After that the
 * crash goes to the previous handler if there was one; otherwise the process is killed.
 */
package com.jaltazo.edu.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

/**
 * UncaughtException 处理器<br/>
 * 每个crash report文件在删除之前都会交给
 * {@link CrashHandler#onReportFile(java.io.File)}方法处理。<br/>
 * 应当在Application中初始化当前对象。 实例: <code><pre>
 * protected void onCreate() {
 * 	super.onCreate();
 * 	CrashHandler crashHandler = CrashHandler.getInstance();
 * 	crashHandler.install(getApplicationContext());
 * }
 * </pre></code>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Set by install and read by every report step, so install must run before any crash reaches
	 * this handler.
	 */
	private Context context;
	/**
	 * Shared by collectDeviceInfo and saveCrashReport and never cleared, so each write overwrites
	 * keys of the same name and keeps all others.
	 */
	private Properties properties = new Properties();
	private static CrashHandler instance;
	/**
	 * The handler registered before install; it receives the crash after the report has been
	 * written.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	/**
	 * Creates the instance lazily on the first call; later calls return that same object.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 删除crash 文件之前的回调
	 *
	 * @param report
	 */
	private void onReportFile(File report) {

	}

	/**
	 * 收集信息并且存入properties中，写入文件后清理crash文件。
	 *
	 * @param ex
	 *            异常对象
	 * @return 异常对象为空时返回 true，否则返回 false。
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable skips reporting, and returning true sends uncaughtException to its kill
		// branch.
		if (ex == null) {
			return true;
		}
		// Device info is gathered first so that the file written next contains it.
		collectDeviceInfo(context);
		saveCrashReport(ex);
		// Cleaning runs after saving, so the report just written is among the files handed to
		// onReportFile and then deleted.
		cleanReports(context);
		return false;
	}

	/**
	 * 序列化异常信息到文件中
	 *
	 * @param ex
	 *            异常信息
	 * @return 异常文件名
	 */
	private String saveCrashReport(Throwable ex) {
		String result;
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		// printStackTrace on the top throwable already lists its causes as "Caused by" sections;
		// the loop then prints each cause again as its own trace.
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String stacktrace = stringWriter.toString();
		printWriter.close();
		properties.setProperty("STACK_TRACE", stacktrace);
		try {
			// The name is "crash-" followed by the current time in milliseconds and ".cr"; that
			// suffix is what CrashReportFilter matches.
			String filename = "crash-" + System.currentTimeMillis() + ".cr";
			// MODE_PRIVATE writes into the app's files directory, the same directory that
			// listReportFiles scans.
			FileOutputStream tos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			properties.store(tos, null);
			tos.flush();
			tos.close();
			result = filename;
		} catch (Exception exception) {
			Log.e("CrashHandler", "an error occured while writing report file...", exception);
			result = null;
		}
		return result;
	}

	/**
	 * 清除crash 文件
	 *
	 * @param context
	 */
	private void cleanReports(Context context) {
		String[] fileList = listReportFiles(context);

		if (fileList != null && fileList.length > 0) {
			// A TreeSet sorts names lexicographically and drops duplicates, so reports whose
			// timestamps have the same number of digits are handled oldest first.
			TreeSet<String> sortedFiles = new TreeSet<String>();
			sortedFiles.addAll(Arrays.asList(fileList));
			for (String fileName : sortedFiles) {
				File crashReport = new File(context.getFilesDir(), fileName);
				// The hook runs before delete so it can still read the file; its body is empty
				// here.
				onReportFile(crashReport);
				crashReport.delete();
			}
		}
	}

	/**
	 * 列出crash文件
	 *
	 * @param context
	 * @return crash文件列表
	 */
	private String[] listReportFiles(Context context) {
		File filesDir = context.getFilesDir();
		CrashReportFilter selection = new CrashReportFilter();
		// File.list returns null when the directory cannot be read; cleanReports checks for that.
		return filesDir.list(selection);
	}

	public void install(Context context) {
		this.context = context;
		// The current default is saved before it is replaced, so that uncaughtException can pass
		// crashes on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 采集设备相关参数。
	 *
	 * @param ctx
	 *            the context
	 */
	public void collectDeviceInfo(Context ctx) {
		PackageInfo pi = null;
		try {
			// A null versionName is stored as "not set". A missing package is only logged, and the
			// build fields are still gathered.
			pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				properties.setProperty("versionName", pi.versionName == null ? "not set" : pi.versionName);
				properties.setProperty("versionCode", "" + pi.versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "Error while collect package info", e);
		}

		// Every declared field of Build is read reflectively with field.get(null) and stored under
		// its own name. A field whose read or toString throws is logged and skipped without
		// stopping the loop.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				properties.setProperty(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "Error while collect crash info", e);
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Delegates to the previous handler when a report was made and such a handler exists.
		// Otherwise, for a null throwable or no previous handler, the process kills itself and
		// exits with status 10.
		if (!handleException(ex) && defaultHandler != null) {

			defaultHandler.uncaughtException(thread, ex);

		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}

	}

}
