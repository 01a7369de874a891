/*
 * Runs on the main thread to finish a code-3 reply: it appends the reply rows to the list, ends
 * loading and dismisses the dialog.
 */
package com.jaltazo.edu.utils;

class RefreshFinishTask implements Runnable {
	final MoreItemsTask parent;

	RefreshFinishTask(MoreItemsTask parent) {
		this.parent = parent;
	}

	public void run() {
		parent.items.addAll(parent.rows);
		parent.parent.loader.listView.loadingFinished();
		parent.parent.loader.dismissDialog();
	}
}
