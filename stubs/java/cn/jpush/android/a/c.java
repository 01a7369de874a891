// Stand-in for JPush's cn.jpush.android.a.c, written for this app (used only by PushReceiver); inert.
package cn.jpush.android.a;

import android.content.Context;

public class c {

    public static String a(Context context, String key) {
        return null;
    }
}
