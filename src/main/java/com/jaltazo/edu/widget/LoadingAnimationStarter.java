package com.jaltazo.edu.widget;

/**
 * Task whose only job is to start the owner's loading animation.
 */
class LoadingAnimationStarter implements Runnable {

	final LoadingDialog owner;

	LoadingAnimationStarter(LoadingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadingAnimation.start();
	}

}
