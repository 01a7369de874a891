/*
 * Background job that loads the panorama bitmap for the detail activity and reports back through
 * uiHandler. With external storage mounted it tries the downloaded file first; if that yields no
 * bitmap, it reads the image over HTTP with a 4-second connect timeout. Success sends message 3
 * and any exception sends 4, which DetailHandler turns into image layout or the refresh page.
 */
package com.jaltazo.edu.ui;

import android.graphics.BitmapFactory;
import android.os.Environment;

import com.jaltazo.edu.update2.ShowDataUpdater;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class PanoramaLoader implements Runnable {

	final ShowJaltazoDetailActivity activity;
	
	PanoramaLoader(ShowJaltazoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String imagePath = ShowDataUpdater.getImagePath(activity.showImage);
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if (ShowDataUpdater.downloadImage(activity.showImage) != null) {
					activity.bitmap = BitmapFactory.decodeFile(imagePath);
				}
			} 
			if (activity.bitmap == null) {
				String bkImageUrl = "http://onlineimg.example/img/app/panorama/" + activity.showImage.getImgid() + "/" + activity.showImage.getUrl();
				System.out.println("root image url=" + bkImageUrl);
				URL bkImageURL = new URL(bkImageUrl);
				URLConnection bkImageCon = bkImageURL.openConnection();
				bkImageCon.setConnectTimeout(4000);
				InputStream bkImageIS = bkImageCon.getInputStream();
				try {
					activity.bitmap = BitmapFactory.decodeStream(bkImageIS);
				} finally {
					bkImageIS.close();
				}
			}
			activity.uiHandler.sendEmptyMessage(3);
		} catch (Exception e) {
			activity.uiHandler.sendEmptyMessage(4);
		}
	}
}
