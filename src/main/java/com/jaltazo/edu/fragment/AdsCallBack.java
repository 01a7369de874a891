/*
 * Handles the server's reply to the ad sync request. The body is parsed into a JsonBean, and ads
 * reach fragment.adList by one of two routes: code 0 goes through AdsSaveTask on a new thread,
 * while codes 1 and 2 are read straight from the local ad store. Both routes send arg1 1 to the
 * fragment's adHandler so the gallery is rebuilt. Parse errors show a server-busy toast, and
 * network failures also dismiss the loading dialog.
 */
package com.jaltazo.edu.fragment;

import android.os.Message;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.Advertising;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.dao2.AdvertisingRepository;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class AdsCallBack extends AjaxCallBack {
	final NewsFragment fragment;

	AdsCallBack(NewsFragment fragment) {
		this.fragment = fragment;
	}

	public void parseAds(String t) {
		super.onSuccess(t);
		try {
			JsonBean jsonBean;

			jsonBean = JsonUtils.getJsonBean(t, Advertising.class, false, 0); // 传入参数是获取回来的JSON字符集

			if (jsonBean != null) {
				// 在该jsonBean 中parse出需要的信息
				int code = jsonBean.getCode();// 获得json中的数据
				String message = jsonBean.getMessage();
				List adList = jsonBean.getResult(); // 获得广告列表
				switch (code) {
				case 0:
					// 创建线程类存储到数据库
					new Thread(new AdsSaveTask(this, jsonBean, adList)).start();
					break;
				case 1:
					/* 没有更新广告信息时，读取数据库，显示广告图片 */
				case 2:
					AdvertisingRepository repository = new AdvertisingRepository();
					List<Advertising> adverList = repository.findByType(1);

					// A null result sends no message, so the gallery is not started from here.
					if (adverList != null) {
						if (adverList.size() == 0) {
							// 读取失败，载入默认图片
							Advertising advertising = new Advertising();
							advertising
									.setPhotoUrl("http://abcdefghi.com/");
							// Appends one ad with a default photo address, so the gallery still
							// has a single item and a single mark.
							fragment.adList.add(advertising);
						} else {
							fragment.adList = (ArrayList<Advertising>) adverList;
						}
						Message msg = new Message();
						msg.arg1 = 1;
						fragment.adHandler.sendMessage(msg);
					}
					break;
				}
			}
		} catch (Exception e) {
			ToastUtils.showToastResource(fragment.activity,
					R.string.server_busy, 3);
		}
	}

	/**
	 * 请求网络失败
	 */
	@Override
	public void onFailure(Throwable t, String strMsg) {
		if (t != null) {
			fragment.dismissLoadingDialog();
			ToastUtils.showToastResource(fragment.activity,
					R.string.server_busy, 2);
		}
		super.onFailure(t, strMsg);
	}

	/**
	 * 请求网络成功时的操作
	 * 
	 * @param t
	 *            将服务器端传来的数据封装到JsonBean中
	 */
	@Override
	public void onSuccess(Object t) {
		parseAds((String) t);
	}
}
