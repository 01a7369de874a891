/*
 * Posted by LoginHandler after status 0 completes a login. It saves the login, opens home, then
 * dismisses the loading dialog if it is showing.
 */
package com.jaltazo.edu.ui;

class LoginCompleteTask implements Runnable {
	final LoginHandler loginHandler;

	LoginCompleteTask(LoginHandler loginHandler) {
		this.loginHandler = loginHandler;
	}

	@Override
	public void run() {
		loginHandler.activity.saveLoginAndOpenHome();
		if (loginHandler.activity.loadingDialog != null
				&& loginHandler.activity.loadingDialog.isShowing()) {
			loginHandler.activity.loadingDialog.dismiss();
		}	
	}

}
