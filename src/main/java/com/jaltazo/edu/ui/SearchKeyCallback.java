/*
 * Network callback that receives recommended search keys, caches them through the repository and
 * tells the activity's handler to redraw the keyword cloud. Code 0 with keys refreshes the cache
 * and reloads from it, code 1 falls back to the cache alone, and the loading dialog is dismissed
 * once parsing ends, whatever the outcome.
 */
package com.jaltazo.edu.ui;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.SearchKey;
import com.jaltazo.edu.dao2.SearchKeyRepository;
import com.jaltazo.edu.utils.JsonUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

@SuppressWarnings("rawtypes")
class SearchKeyCallback extends AjaxCallBack {
	
	final VideoSearchActivity activity;
	
	/**
	 * Local store of keys; searchKeys on the activity is always reloaded from here rather than
	 * taken straight from the response.
	 */
	private final SearchKeyRepository keywordCache;
	
	SearchKeyCallback(VideoSearchActivity activity, SearchKeyRepository repository) {
        this.activity = activity;
        this.keywordCache = repository;
    }
	
	@Override
    public void onFailure(Throwable t, String strMsg) {
        // A failure with a null throwable still goes to the superclass but leaves the loading
        // dialog showing.
        if (null != t) {
        	// hide loading dialog
        	activity.loadingDialog.dismiss();
    		// show server error
        	ToastUtils.showToastResource(activity, R.string.network_not_good, 2);
        }
        super.onFailure(t, strMsg);
    }
    
	@Override
    public void onSuccess(Object t) {
		handleResponse((String) t);
	}
	
	public void handleResponse(String t) {
		// The superclass runs first, so its own bookkeeping happens even when parsing below
		// throws.
		super.onSuccess(t);
		try {
			// parse json
			JsonBean<SearchKey> bean = JsonUtils.getJsonBean(t, SearchKey.class, true, 10);
			// A response that cannot be parsed into a bean posts no message, so the keyword cloud
			// is not redrawn.
			if (bean != null) {
				int code = bean.getCode();
				String message = bean.getMessage();
				if (code == 0) {
					activity.recommendKeys = bean.getResult();
					// An empty key list leaves searchKeys as it was, and the handler redraws from
					// those existing keys.
					if (activity.recommendKeys.size() != 0) {
						// refresh data
						if (null != activity.searchKeys) activity.searchKeys.clear();
						// Saving before findAll makes the reloaded list include the new keys
						// together with whatever the cache already held.
						keywordCache.saveAll(activity.recommendKeys);
						activity.searchKeys = keywordCache.findAll();
					}
					// The handler ignores the message value and refills the keyword cloud from
					// searchKeys.
					activity.handler.sendEmptyMessage(1);
				} else if (1 == code) {
					// get search key list from data cache
					activity.searchKeys = keywordCache.findAll();
					// Codes other than 0 and 1 post nothing, so only the dialog is dismissed.
					activity.handler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {
			// ignore this error
			e.printStackTrace();
		} finally {
			// hide loading dialog
			activity.loadingDialog.dismiss();
		}
	}

	
}
