/*
 * Receives CacheCleanTask's result, closes the fragment's loading dialog and shows a success toast
 * for what == 1, or a failure toast for anything else. As an android.os.Handler built without a
 * Looper argument, it runs handleMessage on the thread that created it. That is how the worker
 * thread's result gets back to that thread.
 */
package com.jaltazo.edu.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jaltazo.edu.R;
import com.jaltazo.edu.utils.ToastUtils;

class CleanCacheHandler extends Handler {
    private final Context context;
    
    final MoreFragment fragment;
    
    CleanCacheHandler(MoreFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
    
    @Override
    public void handleMessage(Message msg) {
        fragment.loadingDialog.dismiss();
        if (msg.what == 1) {// 清除缓存成功
            ToastUtils
                    .showToastText(fragment.getActivity(), 
                                   context.getResources().getString(R.string.clean_cache_success), 1);
        } else {// 清除缓存失败
            ToastUtils.showToastText(fragment
                                             .getActivity(),
                                     context.getResources()
                                             .getString(R.string.clean_cache_failed), 2);
        }
    }
}
