// Stand-in for JPush's cn.jpush.android.c.m (its logger), written for this app (used only by PushReceiver); logs nothing.
package cn.jpush.android.c;

public class m {

    public static void a() {
    }

    public static void b() {
    }

    public static void b(String tag, String msg) {
    }

    public static void c() {
    }

    public static void e() {
    }

    public static void i() {
    }
}
