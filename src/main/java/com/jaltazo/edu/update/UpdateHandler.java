/*
 * Turns the error codes posted by UpdateApp and DownloadThread into a closing step on the main
 * thread. Each case from 3 to 6 hides the loading dialog, shows a toast only when updateFlag is
 * not 0, and then finishes the activity; unknown codes are ignored.
 */
package com.jaltazo.edu.update;

import android.os.Handler;
import android.os.Message;

import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.ToastUtils;

class UpdateHandler extends Handler {
    final UpdateApp activity;

    UpdateHandler(UpdateApp updateApp) {
        super();
        activity = updateApp;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The case values mirror sdCardErrorCode, downloadErrorCode, networkErrorCode and
        // serverBusyCode in UpdateApp; changing one side without the other leaves that error
        // unhandled.
        switch (msg.what) {
            case 3: // SD卡不可用
                activity.loadingDialog.hide();

                // updateFlag 0 means an automatic check, so a failure closes the screen without
                // any message.
                if (activity.updateFlag == 0) { // 如果是自动升级，不显示提示
                    activity.finish();
                } else {
                    ToastUtils.showToastText(activity, "SD卡不可用", 2);
                    activity.finish();
                }
                break;
            case 4: // 下载新版本失败
                activity.loadingDialog.hide();
                if (activity.updateFlag == 0) { // 如果是自动升级，不显示提示
                    activity.finish();
                } else {
                    ToastUtils.showToastText(activity, "下载新版本失败", 2);
                    activity.finish();
                }
                break;
            case 5: // 网络错误
                activity.loadingDialog.hide();
                if (activity.updateFlag == 0) { // 如果是自动升级，不显示提示
                    activity.finish();
                } else {
                    ToastUtils.showToastText(activity, activity.getString(R.string.networkk_error), 2);
                    activity.finish();
                }
                break;
            case 6: // 服务器繁忙
                activity.loadingDialog.hide();
                if (activity.updateFlag == 0) { // 如果是自动升级，不显示提示
                    activity.finish();
                } else {
                    ToastUtils.showToastResource(activity, R.string.server_busy,3);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
