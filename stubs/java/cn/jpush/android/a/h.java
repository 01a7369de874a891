// Stand-in for JPush's cn.jpush.android.a.h (a message entity with a file), written for this app (used only by PushReceiver).
package cn.jpush.android.a;

public class h extends d {

    /** file path */
    public String af;
}
