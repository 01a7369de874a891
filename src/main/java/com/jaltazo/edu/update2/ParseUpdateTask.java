/*
 * Turns the stored update response into image and hot-image lists on a background thread, working
 * through the static fields it shares with ShowDataUpdater. It reads ShowDataUpdater.updateJson,
 * which UpdateCheckCallback sets just before starting this task. It sends message 1 on a parse
 * failure, or message 3 once the database and the image cache have been refreshed.
 */
package com.jaltazo.edu.update2;

import android.os.Message;

import com.jaltazo.edu.bean.ImgHot;
import com.jaltazo.edu.bean.ShowImage;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.LogUtils;

import java.util.ArrayList;

class ParseUpdateTask implements Runnable{

	private final UpdateCheckCallback callback;
	
	ParseUpdateTask(UpdateCheckCallback callback){
		this.callback = callback;
	}

	@Override
	public void run() {
		if(ShowDataUpdater.hotImages == null){
			ShowDataUpdater.hotImages = new ArrayList<ImgHot>();
		}
		// The list is emptied before it is passed to the parser, so entries from an earlier run
		// cannot mix with the new ones.
		ShowDataUpdater.hotImages.clear();
		try {
			ShowDataUpdater.showImageBean = JsonUtils.getJsonBean(ShowDataUpdater.updateJson, ShowImage.class, ShowDataUpdater.hotImages);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.logVerbose("ShowDataUpdater", "checkAndUpdateData: parse data error.");
			Message msg = callback.updater.handler.obtainMessage(1);
			callback.updater.handler.sendMessage(msg);
			return;
		}
		
		ShowDataUpdater.showImages = ShowDataUpdater.showImageBean.getResult();
		
		// The table is cleared before saving so only the new result remains. The files are then
		// deleted so downloadImage fetches fresh copies instead of reusing cached ones.
		ShowDataUpdater.dbHelper.clearAll();
		ShowDataUpdater.dbHelper.saveImages(ShowDataUpdater.showImages);
		ShowDataUpdater.dbHelper.saveHots(ShowDataUpdater.hotImages);
		
		ShowDataUpdater.clearImageCache();
		
		Message msg = callback.updater.handler.obtainMessage(3);
		callback.updater.handler.sendMessage(msg);
		LogUtils.logVerbose("ShowDataUpdater", "onSuccess: UPDATER_CHECKING_UPDATE");
	}
}
