// Stand-in for JPush's cn.jpush.android.api.d (JPushInterface), written for this app: there is no push server here.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push service entry: init, debug mode and the notification builder are accepted and ignored; the
 * action and extra names are the ones MyReceiver and the manifest use.
 */
public class d {

    public static final String a_3 = "cn.jpush.android.intent.REGISTRATION";
    public static final String b = "cn.jpush.android.intent.UNREGISTRATION";
    public static final String e = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String B = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

    public static final String k = "cn.jpush.android.REGISTRATION_ID";
    public static final String q_2 = "cn.jpush.android.MESSAGE";
    public static final String u = "cn.jpush.android.NOTIFICATION_ID";
    public static final String t = "cn.jpush.android.EXTRA";

    /** init */
    public static void a(Context context) {
    }

    /** setDebugMode */
    public static void a(boolean debug) {
    }

    /** setPushNotificationBuilder */
    public static void a(int id, a builder) {
    }
}
