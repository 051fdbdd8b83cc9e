/*
 * Forwards debug, info and error messages to android.util.Log under the caller's tag, adding no
 * filtering.
 */
package app.storage;

import android.util.Log;

/**
 * The app's logger; writes to logcat.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
