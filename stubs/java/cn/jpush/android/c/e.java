// Stand-in for JPush's cn.jpush.android.c.e, written for this app (used only by PushReceiver); inert.
package cn.jpush.android.c;

import android.content.Context;

public class e {

    public static void d(Context context) {
    }
}
