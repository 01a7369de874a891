/*
 * Runs the update download off the main thread: fetches the APK into a file while advancing the
 * given progress dialog, waits one second, then asks the activity to install it. Any failure,
 * including a rejected signature check in installApk, becomes a download-error message to the
 * activity's handler.
 */
package com.jaltazo.edu.update;

import android.app.ProgressDialog;
import android.os.Message;

import com.jaltazo.edu.utils.AppUtils;

import java.io.File;

/**
 * 文件下载线程
 */
class DownloadThread extends Thread {
    final UpdateApp activity;

    private final ProgressDialog progressDialog;

    DownloadThread(UpdateApp activity, ProgressDialog progressDialog) {
        super();
        this.activity = activity;
        this.progressDialog = progressDialog;
    }


    @Override
    public void run() {
        try {
            // 下载文件
            File apkFile = AppUtils.downloadApk(activity.downloadUrl, progressDialog);
            sleep(1000);
            // 安装APK
            activity.installApk(apkFile);
            // 取消下载对话
            progressDialog.dismiss();

        } catch (Exception e) {
            // Code 4 reaches UpdateHandler, which hides the loading dialog and finishes the
            // activity.
            Message msg = new Message();
            msg.what = activity.downloadErrorCode; // 下载失败
            activity.handler.sendMessage(msg);
            e.printStackTrace();
        }
    }

}
