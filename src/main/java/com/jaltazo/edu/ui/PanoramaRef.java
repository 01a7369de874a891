/*
 * Bridges the panorama page's JavaScript to native code. When the page calls showDetail with an
 * image id, it looks up that image and its hot areas in the database and opens the detail screen
 * with both.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.jaltazo.edu.bean.ImgHot;
import com.jaltazo.edu.bean.ShowImage;
import com.jaltazo.edu.dao.ShowJaltazoDao;
import com.jaltazo.edu.utils.DbModelUtils;
import com.jaltazo.edu.utils.LogUtils;

import java.util.ArrayList;

final class PanoramaRef {
	final PanoramaActivity activity;
	PanoramaRef(PanoramaActivity activity){
		this.activity = activity;
	}

	/**
	 * 网页的链接调用 yofotoshow.showDetail(imgid)，打开该图片的全景详情页
	 */
	@JavascriptInterface
	public void showDetail(String imgid) {
		ShowJaltazoDao dao = new ShowJaltazoDao();
		Intent intent = new Intent(activity, ShowJaltazoDetailActivity.class);
		try {
			// Every stored image is scanned. If several match, the last one wins; if none match,
			// no "showImage" extra is added.
			for (ShowImage image : DbModelUtils.getBeanList(dao.queryAllImages(), ShowImage.class)) {
				if (imgid.equals(image.getImgid())) {
					intent.putExtra("showImage", image);
				}
			}
			// The hot areas are copied into an ArrayList, a Serializable type the Intent accepts.
			// An id with no hot areas gives an empty list.
			intent.putExtra("hotAreaList", new ArrayList<ImgHot>(DbModelUtils.getBeanList(
					dao.queryHotsByImgid(imgid), ImgHot.class)));
			activity.startActivity(intent);
		} catch (Exception e) {
			LogUtils.logDebug(activity.tag, "showDetail ERROR!");
		}
	}

}
