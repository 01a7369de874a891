/*
 * Replaces the stored spinner menus with the downloaded list on a worker thread, then posts a done
 * task to the login handler.
 */
package com.jaltazo.edu.ui;

import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.dao2.SpinnerMenuRepository;

import java.util.List;

class SpinnerDataSaveTask implements Runnable {
	final SpinnerDataCallBack callback;
	private final JsonBean data;
	SpinnerDataSaveTask(SpinnerDataCallBack callback,JsonBean data){
		this.callback=callback;
		this.data=data;
	}

	@Override
	public void run() {
		List<SpinnerMenuItem> menuItems = data.getResult();
		SpinnerMenuRepository repository = new SpinnerMenuRepository();
		// A null or empty list leaves the old rows untouched, but completion is still reported.
		if(null!=menuItems&&!menuItems.isEmpty()){
			repository.clear();
			for (SpinnerMenuItem item : menuItems) {
				repository.save(item);
			}
		}
		// Posting puts the status 6 report on the handler's own thread.
		callback.activity.loginHandler.post(new SpinnerLoginDoneTask(this));
	}

}
