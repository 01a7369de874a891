package com.jaltazo.edu.utils;

class RefreshFinishTask implements Runnable {
	final MoreItemsTask parent;

	RefreshFinishTask(MoreItemsTask moreitemstask) {
		parent = moreitemstask;
	}

	public void run() {
		parent.parent.loader.dismissDialog();
	}
}
