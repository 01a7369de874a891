// Stand-in for JPush's cn.jpush.android.service.b, written for this app (used only by PushReceiver).
package cn.jpush.android.service;

public class b {

    /** whether the network is connected */
    public static boolean b;
}
