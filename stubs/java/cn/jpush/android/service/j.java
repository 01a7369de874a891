// Stand-in for JPush's cn.jpush.android.service.j (a listener PushReceiver creates), written for this app; inert.
package cn.jpush.android.service;

import android.content.Context;

import java.util.EventListener;

import cn.jpush.android.a.d;

class j implements EventListener {

    j(PushReceiver receiver, Context context, d entity) {
    }
}
