/*
 * Runs on a worker thread for a further page: it passes the reply rows to the loader, then posts
 * CommitPageTask to the main thread.
 */
package com.jaltazo.edu.utils;

import java.util.List;

class AppendPageTask implements Runnable {
	final PageCallback parent;
	private final List result;
	private final List items;

	AppendPageTask(PageCallback callback, List result,
			List items) {
		parent = callback;
		this.result = result;
		this.items = items;
	}

	public void run() {
		parent.owner.addItems(result);
		// The arguments go in as (items, result) against CommitPageTask's (result, items)
		// parameters, so items are appended before the reply rows.
		parent.owner.mainHandler.post(new CommitPageTask(this,items,result));
	}
}
