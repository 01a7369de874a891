// Stand-in for JPush's cn.jpush.android.ui.o (a message view), written for this app (used only by PushReceiver); inert.
package cn.jpush.android.ui;

import android.content.Context;

import java.util.EventListener;

import cn.jpush.android.a.d;

public class o {

    public o(Context context, d entity, boolean b) {
    }

    public void a() {
    }

    public void a(EventListener listener) {
    }

    public void b() {
    }

    public void c() {
    }

    public void e() {
    }
}
