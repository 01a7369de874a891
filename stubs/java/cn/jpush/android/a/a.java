// Stand-in for JPush's cn.jpush.android.a.a (a stored record), written for this app (used only by PushReceiver).
package cn.jpush.android.a;

public class a {

    public boolean d_2;
    public boolean f;
}
