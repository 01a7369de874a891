/*
 * A Loadable of HmyShare that holds its HmyActivity and declares nothing else.
 */
package com.jaltazo.edu.ui;

import com.jaltazo.edu.bean.HmyShare;
import com.jaltazo.edu.utils.Loadable;

class HmyShareCallback implements Loadable<HmyShare> {
	final HmyActivity activity;
	HmyShareCallback(HmyActivity activity){
		this.activity = activity;
	}

}
