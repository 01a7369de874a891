// Stand-in for JPush's cn.jpush.android.c.q, written for this app (used only by PushReceiver); inert.
package cn.jpush.android.c;

import android.content.Context;

public class q {

    public static void a(Context context) {
    }
}
