/*
 * Handles the server's reply to the update check. onSuccess casts the body to a string and
 * parseResponse reads code, message and result, stores result as the download URL, then chooses
 * between offering an update, forcing one, or closing the screen. Transport failures go to
 * onFailure, which shows the error text and finishes.
 */
package com.jaltazo.edu.update;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBeanStr;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

class UpdateCallback extends AjaxCallBack {
    final UpdateApp activity;

    UpdateCallback(UpdateApp updateApp) {
        super();
        activity = updateApp;
    }

    public void parseResponse(String response) {
        try {
            JsonBeanStr json = JsonUtils.getJsonBean(response);

            String message = json.getMessage();
            int code = json.getCode();

            // The URL is stored before the switch, whatever the code, so a later startDownload can
            // use it.
            activity.downloadUrl = json.getResult();
            
            switch (code) {
                // Codes 5 and 6 differ only in the force flag passed to the dialog, which changes
                // what Cancel does.
                case 5: // 升级
                    activity.loadingDialog.hide();
                    activity.showUpdateDialog(message, false);
                    break;
                case 6: // 强制升级
                    activity.loadingDialog.hide();
                    activity.showUpdateDialog(message, true);
                    break;
                case 7: // 无需升级
                    // In automatic mode (updateFlag 0) the screen closes silently; in manual mode
                    // the server's message is toasted first.
                    if (activity.updateFlag == 0) { // 如果是自动升级，不显示提示
                        activity.finish();
                    } else {
                        activity.loadingDialog.hide();
                        ToastUtils.showToastText(activity.getBaseContext(), message, 1);
                        activity.finish();
                    }
                    break;
                default: // 其它异常
                    if (activity.updateFlag == 0) { // 如果是自动升级，不显示提示
                        activity.finish();
                    } else {
                        activity.loadingDialog.hide();
                        ToastUtils.showToastText(activity.getBaseContext(), message, 2);
                        activity.finish();
                    }
                    break;
            }
        } catch (JSONException e) {
            // A body that is not JSON or lacks code or message ends here, and UpdateHandler closes
            // the screen as server busy.
            activity.handler.sendEmptyMessage(activity.serverBusyCode); // 服务器繁忙
        } catch (Exception e) {
            // Any other exception only shows a toast; unlike the other branches, the activity is
            // left open.
            ToastUtils.showToastResource(activity, R.string.server_busy,3);
        }

        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {

        // With a null throwable nothing is shown and the screen stays open.
        if (t != null) {
            activity.loadingDialog.dismiss();
            ToastUtils.showToastText(activity.getBaseContext(), strMsg, 2);
            activity.finish();
        }

        super.onFailure(t, strMsg);
    }

    @Override
    public void onSuccess(Object t) {
        parseResponse((String) t);
    }
}
