/*
 * Checks with the server whether a newer build exists and drives the upgrade. onCreate reads the
 * mode flag, version and user, shows a loading dialog and posts the check; UpdateCallback reads
 * the reply and either opens the update dialog or closes the screen. Choosing to update runs
 * startDownload, which hands off to DownloadThread, whose result comes back through installApk or
 * a message to handler. Error paths all end in UpdateHandler, keyed by the four integer codes
 * declared here, and package-private fields such as downloadUrl, loadingDialog and updateFlag are
 * read and written by those helper classes.
 */
package com.jaltazo.edu.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ErrorReporter;
import com.jaltazo.edu.widget.CustomDialog;
import com.jaltazo.edu.widget.CustomDialogBuildUtil;
import com.jaltazo.edu.widget.LoadingDialog;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 版本升级
 */

public class UpdateApp extends Activity {

	/**
	 * Codes 3 to 6 below must match the cases in UpdateHandler.handleMessage, which maps each one
	 * to a toast and finishes the activity.
	 */
	private final int sdCardErrorCode = 3;// SD卡不可用，或者不存在

	final int downloadErrorCode = 4;// 下载失败

	private final int networkErrorCode = 5;// 网络错误

	final int serverBusyCode = 6;// 服务器繁忙错误

	/**
	 * 当前版本
	 */
	private String versionName = null;

	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * 下载链接
	 */
	String downloadUrl = null;

	FinalHttp http = GlobalApplication.http;

	/**
	 * 加载圈
	 */
	LoadingDialog loadingDialog;
	/**
	 * 是否手动检测更新 0 自动检测及启动时检测 1 手动检测更新
	 */
	int updateFlag = 1;// 默认手动检测更新

	/**
	 * 异常错误
	 */
	private ErrorReporter errorReporter;

	/**
	 * 弹出更新提示窗口
	 * 
	 * @param message
	 *            更新信息
	 * @param forceUpdate
	 *            是否强制升级
	 */
	final void showUpdateDialog(String message, boolean forceUpdate) {
		// The listener gets the force flag so that Cancel on a forced upgrade exits the whole app
		// rather than just this screen; setCancelable(false) leaves the two buttons as the only
		// way out.
		CustomDialog dialog = CustomDialogBuildUtil.buildDialog(this, "更新提示", message,
				"确认", "取消",
				new UpdateDialogListener(this, forceUpdate));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Created together with the activity on the main thread, so messages posted by DownloadThread
	 * are handled there.
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * 连接服务器进行版本检测判断
	 */
	private void checkUpdate() {

		// Without a connection no request is sent and code 5 lets UpdateHandler close the screen.
		if (AppUtils.isNetworkAvailable(this)) {

			AjaxParams params = new AjaxParams();
			params.put("userNo", userName);
			// versionName is still null here if reading the package info failed in onCreate.
			params.put("versionCode", versionName);
			params.put("platformID", String.valueOf(1));
			params.put("userAgent", AppUtils.getDeviceModel());// 设备信息
			params.put("systemVersion", AppUtils.getOsVersion());// 系统版本
			params.put("resolutionCode", AppUtils.getScreenSize(this));// 手机屏幕分辨率
			
			// The reply arrives in UpdateCallback, which sets downloadUrl and picks the next step
			// from the response code.
			http.post("http://api.example/userinfo/addOrUpdate", params, new UpdateCallback(this));

		} else {
			handler.sendEmptyMessage(networkErrorCode);
		}
	}

	/**
	 * 返回当前程序版本名
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// 获取当前程序的包信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * 从服务器中下载APK
	 */
	protected void startDownload() {
		// The progress dialog is built before the storage check but shown only after it passes;
		// when storage is not mounted, code 3 is sent and no thread starts.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载更新");
		// 判断SD卡是否存在
		if (!Environment.getExternalStorageState().equals((Environment.MEDIA_MOUNTED))) {
			Message message = new Message();
			message.what = sdCardErrorCode;
			handler.sendMessage(message);
			return;
		}
		progressDialog.show();
		// The dialog is handed to the thread, which advances it during the download and dismisses
		// it after installation is started.
		new DownloadThread(this, progressDialog).start();
	}

	/**
	 * 安装下载后的apk文件
	 */
	protected void installApk(File file) {
		// Rejects any file whose package name or signing certificates differ from this app; the
		// exception propagates to DownloadThread, which reports it as a download failure (code 4).
		if (!isSignedAsCurrentApp(file)) {
			throw new SecurityException("APK package or signature does not match the installed application");
		}
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer;
		// this activity does not wait for a result.
		startActivity(intent);
	}

	/**
	 * 校验apk包名及签名与当前程序一致
	 */
	private boolean isSignedAsCurrentApp(File file) {
		PackageManager packageManager = getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
				file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// A null result means the archive could not be parsed; an empty signature list or a
		// different package name also rejects it.
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals requires the same number of signatures in the same order, each equal
			// element by element.
			return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 处理按键事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half of Back is consumed here; the key-up event falls through to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 如果正在加载，则取消加载
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);

		errorReporter = new ErrorReporter();

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 when the key is absent, so an intent with other extras but
			// no "update" key switches to automatic mode, while an intent with no extras keeps the
			// default 1.
			updateFlag = bundle.getInt("update");
		}

		// 获得当前版本的版本信息及用户
		try {
			versionName = getVersionName();
			// If getVersionName throws, this line is skipped as well and userName stays null.
			userName = GlobalApplication.settings.getValue("username", "")
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setDialogText(getResources().getString(R.string.checking_update));
		loadingDialog.show();

		// checkUpdate has to run after versionName and userName are read, since it sends both as
		// request parameters.
		checkUpdate();
		GlobalApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the loading dialog's window from outliving the activity.
		if(loadingDialog!= null){
			loadingDialog.dismiss();
		}
		GlobalApplication.removeActivity(this);
	}

}
