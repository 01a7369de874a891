// Stand-in for Vitamio's io.vov.utils.Log, written for this app: format-style messages to android.util.Log.
package io.vov.utils;

public class Log {

    static final String TAG = "Vitamio";

    public static void d(String msg, Object... args) {
        android.util.Log.d(TAG, String.format(msg, args));
    }

    public static void i(String msg, Object... args) {
        android.util.Log.i(TAG, String.format(msg, args));
    }
}
