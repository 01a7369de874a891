/*
 * Runs off the main thread for a code-0 ad reply. The received list replaces the stored ads only
 * when the reply's total count is positive. Ads are then always reloaded from the store, so a zero
 * count still shows what was stored before. Finally arg1 1 is sent to adHandler.
 */
package com.jaltazo.edu.fragment;

import android.os.Message;

import com.jaltazo.edu.bean.Advertising;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.dao2.AdvertisingRepository;

import java.util.ArrayList;
import java.util.List;

class AdsSaveTask implements Runnable {
	public AdsSaveTask(AdsCallBack callback, JsonBean jsonBean, List list) {
		this.callback = callback;
		this.bean = jsonBean;
		this.list = list;
	}

	final AdsCallBack callback;
	private final JsonBean bean;
	private final List list;

	public void run() {
		if (bean.getTotalCount() > 0) {
			callback.fragment.saveAds((ArrayList<Advertising>) list);
		}
		AdvertisingRepository loader = new AdvertisingRepository();
		callback.fragment.adList = (ArrayList<Advertising>) loader.findByType(1);
		Message message = new Message();
		message.arg1 = 1;
		callback.fragment.adHandler.sendMessage(message);
	}
}
