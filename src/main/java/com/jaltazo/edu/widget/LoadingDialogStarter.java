package com.jaltazo.edu.widget;

/**
 * Task whose only job is to call start on the owner's ad.
 */
class LoadingDialogStarter implements Runnable {

	final LoadingDialog owner;

	LoadingDialogStarter(LoadingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.ad.start();
	}

}
