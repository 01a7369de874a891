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
		List<SpinnerMenuItem> spaces = data.getResult();
		SpinnerMenuRepository spaceDao = new SpinnerMenuRepository();
		if(null!=spaces&&!spaces.isEmpty()){
			spaceDao.clear();
			for (SpinnerMenuItem space : spaces) {
				spaceDao.save(space);
			}
		}
		callback.activity.loginHandler.post(new SpinnerLoginDoneTask(this));
	}

}
