/*
 * Posted by LoginHandler after status 6 completes a login. It saves the login, opens home, then
 * dismisses the loading dialog if it is showing.
 */
package com.jaltazo.edu.ui;

 class LoginCompleteDelayTask implements Runnable {
	final LoginHandler loginHandler;

	LoginCompleteDelayTask(LoginHandler loginHandler) {
		this.loginHandler = loginHandler;
	}

	public void run() {
		loginHandler.activity.saveLoginAndOpenHome();
		if (loginHandler.activity.loadingDialog != null
				&& loginHandler.activity.loadingDialog.isShowing()) {
			loginHandler.activity.loadingDialog.dismiss();
		}
	}

}
