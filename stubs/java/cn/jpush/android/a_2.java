// Stand-in for JPush's cn.jpush.android.a (named a_2 here, as the package cn.jpush.android.a takes that name), written for this app (used only by PushReceiver); inert.
package cn.jpush.android;

import android.content.Context;

public class a_2 {

    /** Whether the push service is set up: never here. */
    public static boolean a(Context context) {
        return false;
    }
}
