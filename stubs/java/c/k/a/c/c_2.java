/*
 * Stand-in for the shrunk class c.k.a.c.c_2 of the unpublished "securityhttp" network SDK (it has no
 * readable name): its debug logger, called as Xe(message) in app/mvp/presenter/UserManager.java.
 * Writes to logcat while common.log.LogConfig has debug logging on.
 */
package c.k.a.c;

import android.util.Log;

import common.log.LogConfig;

public class c_2 {

    public static void Xe(String msg) {
        if (LogConfig.isDebug()) {
            Log.d("securityhttp", msg);
        }
    }
}
