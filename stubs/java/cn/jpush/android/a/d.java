// Stand-in for JPush's cn.jpush.android.a.d (push message entity), written for this app (used only by PushReceiver).
package cn.jpush.android.a;

import java.io.Serializable;
import java.util.ArrayList;

public class d implements Serializable {

    public int B;
    public int C;
    public int D;
    public int x;
    public int n;
    public int m_2;
    public ArrayList P;
    /** message id */
    public String c;
    public String u;

    public boolean a() {
        return false;
    }
}
