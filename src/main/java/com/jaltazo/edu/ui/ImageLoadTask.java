/*
 * Downloads an image for ShowHotImageActivity. run opens the URL with a 4000 ms connect timeout,
 * decodes the stream into activity.bitmap and closes the stream. It then signals activity.handler
 * with 0, or with 1 if any exception is thrown.
 */
package com.jaltazo.edu.ui;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ImageLoadTask implements Runnable {
	private final String url;
	final ShowHotImageActivity activity;

	ImageLoadTask(ShowHotImageActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			URL u = new URL(url);

			URLConnection conn = u.openConnection();
			conn.setConnectTimeout(4000);
			InputStream is = conn.getInputStream();
			try {
				activity.bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
