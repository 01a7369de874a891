/*
 * Keeps the screen on and starts InitTask, which loads Vitamio in the background and then signals
 * handler to forward to the requested activity.
 */
package com.jaltazo.edu.video.vitamio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

/** 主要是实现了 Vitamio 的初始化并进行解码器的加载 */
public class InitActivity extends Activity {
	ProgressDialog progressDialog;
	/**
	 * Created on the main thread, so the background task's message is handled there.
	 */
	Handler handler = new InitHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 画面一直保持亮度
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		new InitTask(this).execute();
	}
}
