package com.jaltazo.edu.widget;

/**
 * Task whose only job is to start the owner's loading animation.
 */
class LoadingDialogStarter implements Runnable {

	final LoadingDialog owner;

	LoadingDialogStarter(LoadingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadingAnimation.start();
	}

}
