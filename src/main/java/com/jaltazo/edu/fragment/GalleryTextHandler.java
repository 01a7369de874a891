/*
 * Sets the shared gallery caption to each message's obj text, so obj must be non-null.
 */
package com.jaltazo.edu.fragment;

import android.os.Handler;
import android.os.Message;

class GalleryTextHandler extends Handler {
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        NewsFragment.galleryText.setText(msg.obj.toString());
    }
}
