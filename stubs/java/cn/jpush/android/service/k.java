// Stand-in for JPush's cn.jpush.android.service.k (a listener PushReceiver creates), written for this app; inert.
package cn.jpush.android.service;

import android.content.Context;

import java.util.EventListener;

import cn.jpush.android.a.d;

class k implements EventListener {

    k(PushReceiver receiver, Context context, d entity) {
    }
}
