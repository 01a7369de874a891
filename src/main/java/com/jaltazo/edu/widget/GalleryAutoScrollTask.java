/*
 * Timer task that, while the owner's runflag is set, sends the owner's handler a message whose
 * what is the next position, wrapping from the last item to 0.
 */
package com.jaltazo.edu.widget;

import android.os.Message;

import java.util.TimerTask;

class GalleryAutoScrollTask  extends TimerTask{

	final PopGallery owner;

	GalleryAutoScrollTask(PopGallery owner) {
		this.owner = owner;
	}

	public void run() {
		if (!owner.runflag)
			return;
		Message msg = new Message();
		if (owner.getSelectedItemPosition() < owner.getCount() - 1) {
			msg.what = owner.getSelectedItemPosition() + 1;
		} else
			msg.what = 0;
		owner.handler.sendMessage(msg);
	}
	
	
}
