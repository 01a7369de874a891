// Stand-in for JPush's cn.jpush.android.service.h (a listener PushReceiver creates), written for this app; inert.
package cn.jpush.android.service;

import android.content.Context;

import java.util.EventListener;

import cn.jpush.android.a.d;

class h implements EventListener {

    h(PushReceiver receiver, Context context, d entity) {
    }
}
