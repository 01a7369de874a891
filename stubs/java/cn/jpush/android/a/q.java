// Stand-in for JPush's cn.jpush.android.a.q (a download task), written for this app (used only by PushReceiver); inert.
package cn.jpush.android.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.EventListener;

public class q {

    public q(Context context, ArrayList list, String s, boolean b) {
    }

    public void a(EventListener listener) {
    }

    public void a() {
    }
}
