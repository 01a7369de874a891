// Stand-in for Vitamio's io.vov.vitamio.Vitamio, written for this app: the platform player decodes here, so there is nothing to set up.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    /** Nothing to unpack; always succeeds. */
    public static boolean initialize(Context ctx) {
        return true;
    }

    public static boolean isInitialized(Context ctx) {
        return true;
    }
}
