// Stand-in for JPush's cn.jpush.android.c.a, written for this app (used only by PushReceiver); inert.
package cn.jpush.android.c;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.a.d;

/**
 * All methods ignore their arguments, giving an empty Intent, false, or nothing.
 */
public class a {

    public static Intent a(Context context, d entity, boolean b) {
        return new Intent();
    }

    public static boolean a(Context context, String s1, String s2) {
        return false;
    }

    public static boolean a(Context context, String s, boolean b) {
        return false;
    }

    public static boolean h(Context context) {
        return false;
    }

    public static boolean i(Context context) {
        return false;
    }

    public static void d(Context context) {
    }
}
