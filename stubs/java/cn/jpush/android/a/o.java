// Stand-in for JPush's cn.jpush.android.a.o (a message entity), written for this app (used only by PushReceiver).
package cn.jpush.android.a;

public class o extends d {

    public String Q;
}
