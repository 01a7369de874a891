/*
 * Reads the next page from the local store on a worker thread and posts the rows, or null on
 * failure, to PageResultTask on the main thread.
 */
package com.jaltazo.edu.utils;

import com.jaltazo.edu.R;

import java.util.List;

class PageFetchTask implements Runnable {
	final ListDataLoader owner;

	PageFetchTask(ListDataLoader owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			// The offset is the number of items already held, so the page starts right after them.
			List list = owner.dataStore.query(owner.paramValues[0], owner.items.size(), owner.pageCount);
			owner.mainHandler.post(new PageResultTask(this,list));
		} catch (Exception e) {
			owner.mainHandler.post(new PageResultTask(this, null));
			ToastUtils.showToastResource(owner.context, R.string.server_busy, 3);
		}
	}
}
