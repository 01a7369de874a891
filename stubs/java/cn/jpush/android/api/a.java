// Stand-in for JPush's cn.jpush.android.api.a (BasicPushNotificationBuilder), written for this app.
package cn.jpush.android.api;

import android.content.Context;

public class a {

    /** notification flags */
    public int a;
    /** status bar icon */
    public int c;

    public a(Context context) {
    }
}
