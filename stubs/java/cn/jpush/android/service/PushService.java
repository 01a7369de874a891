// Stand-in for JPush's cn.jpush.android.service.PushService, written for this app: an empty Service (no push server here).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    public static boolean g;
    public static boolean h;

    /** Whether the service may run: never here. */
    public static boolean a() {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
