/*
 * Clears the app cache on a separate thread and always reports the outcome to a Handler.
 * message.what is 1 when AppUtils.clearCache returns normally and -1 when it throws.
 * MoreFragment.startCleanCache starts this thread, and CleanCacheHandler shows the result.
 */
package com.jaltazo.edu.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jaltazo.edu.utils.AppUtils;

class CacheCleanTask extends Thread {
	
	private final Context context;
	private final Handler handler;
	
	final MoreFragment fragment;
	
	CacheCleanTask(MoreFragment fragment, Context context, Handler handler) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * 线程运行时,清理缓存并通知结果.
	 */
	@Override
	public void run() {
		Message message = new Message();
		try {
			AppUtils appUtils = new AppUtils();
			appUtils.clearCache(this.context);
			message.what = 1;// 清除成功
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;// 清除失败
		}
		handler.sendMessage(message);
	}
	
}
