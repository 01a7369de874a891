/*
 * Receives the result of posting a viewing-history record through afinal HTTP and only logs
 * success or failure; onSuccess passes the response on to onHistoryRecorded as a String.
 */
package com.jaltazo.edu.video;

import com.jaltazo.edu.utils.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

class HistoryCallback extends AjaxCallBack {
    final VideoPlayerActivity activity;

    HistoryCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onHistoryRecorded(String result) {
        super.onSuccess(result);
        LogUtils.logVerbose("VideoPlayer", "----------------添加点播记录成功");
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        LogUtils.logVerbose("VideoPlayer", "-----------------添加点播记录失败");
    }

    @Override
    public void onSuccess(Object result) {
        onHistoryRecorded((String) result);
    }
}
