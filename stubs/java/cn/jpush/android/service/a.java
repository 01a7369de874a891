// Stand-in for JPush's cn.jpush.android.service.a, written for this app (used only by PushReceiver); inert.
package cn.jpush.android.service;

import android.content.Context;

public class a {

    public static void a(Context context, String packageName) {
    }

    public static void a(String messageId, int code, Context context) {
    }

    public static void a(Context context, int delay) {
    }

    public static void b(Context context) {
    }

    public static void e(Context context) {
    }

    public static void h(Context context) {
    }
}
