// Stand-in for JPush's cn.jpush.android.a.l, written for this app (used only by PushReceiver); inert.
package cn.jpush.android.a;

import android.content.Context;

public class l {

    public static a a(Context context, String s1, String s2, String s3) {
        return null;
    }

    public static void a(Context context, a record) {
    }
}
