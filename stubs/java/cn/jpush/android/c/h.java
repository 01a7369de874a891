// Stand-in for JPush's cn.jpush.android.c.h, written for this app (used only by PushReceiver); inert.
package cn.jpush.android.c;

import android.content.Context;

import cn.jpush.android.ui.o;

public class h {

    public static o a;
    public static int c;
    public static int d;

    public static void a(Context context) {
    }
}
