// Stand-in for JPush's cn.jpush.android.service.s, written for this app (used only by PushReceiver); inert.
package cn.jpush.android.service;

public class s {

    public static String a(String packageName) {
        return null;
    }

    public static String b(String packageName) {
        return null;
    }
}
