// Stand-in for JPush's cn.jpush.android.service.i (a listener PushReceiver creates), written for this app; inert.
package cn.jpush.android.service;

import java.util.EventListener;

class i implements EventListener {

    i(PushReceiver receiver) {
    }
}
