/*
 * A Loadable of HmyFaq that holds its HmyActivity and declares nothing else.
 */
package com.jaltazo.edu.ui;

import com.jaltazo.edu.bean.HmyFaq;
import com.jaltazo.edu.utils.Loadable;

class HmyFaqCallback implements Loadable<HmyFaq> {
	final HmyActivity activity;
	HmyFaqCallback(HmyActivity activity){
		this.activity = activity;
	}

}
