// Stand-in for JPush's cn.jpush.android.api.g, written for this app (used only by PushReceiver); inert.
package cn.jpush.android.api;

import android.content.Context;

public class g {

    public static void a(Context context, String messageId) {
    }

    public static void a(Context context, cn.jpush.android.a.d entity) {
    }

    public static void b(Context context, cn.jpush.android.a.d entity) {
    }
}
