/*
 * Toast entry points that any thread can call. Each call posts a show task to a handler on the
 * main looper, and all those tasks share the one CustomToast kept here.
 */
package com.jaltazo.edu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltazo.edu.widget.CustomToast;

public class ToastUtils {
	
	 // 保证只有一个Toast执行
	 static CustomToast toast;
	 // 同步锁
     static Object lock = new Object();
	 
	 /**
	  * The handler is bound to the main looper, so worker threads such as PageFetchTask can show
	  * toasts safely.
	  */
	 private static Handler handler = new Handler(Looper.getMainLooper());
	 
	 /** 加载Toast */
     public static void showToastResource(final Context context,
             final int resId,
             final int type) {
     	handler.post(new ShowToastResTask(resId,type,context));
     }
     
   /** 加载Toast */
   public static void showToastText(final Context context,
           final String txt,
           final int type) {
   	handler.post(new ShowToastTextTask(txt,type,context));
   }

}
