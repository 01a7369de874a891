/*
 * Click handler that exits the whole app through GlobalApplication.exitApp, whichever view was
 * clicked.
 */
package com.jaltazo.edu.utils;

import android.view.View;

import com.jaltazo.edu.GlobalApplication;

/**
 * 退出程序监听器
 * 
 */
class ExitAppClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// 退出系统
		GlobalApplication.exitApp();
	}

}
