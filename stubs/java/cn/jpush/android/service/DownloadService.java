// Stand-in for JPush's cn.jpush.android.service.DownloadService, written for this app: an empty Service.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    public static boolean a() {
        return false;
    }

    public static void a(Context context) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
