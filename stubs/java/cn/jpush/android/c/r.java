// Stand-in for JPush's cn.jpush.android.c.r, written for this app (used only by PushReceiver).
package cn.jpush.android.c;

public class r {

    /** Whether the string is null or empty. */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
