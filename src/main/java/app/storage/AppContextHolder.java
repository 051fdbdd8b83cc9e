/*
 * Lazily looks up the Application context through reflection on ActivityThread and caches it in a
 * public static field that callers may also assign directly.
 */
package app.storage;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;

    public static Context getContext() {
        if (appContext == null) {
            synchronized (AppContextHolder.class) {
                if (appContext == null) {
                    // If the reflective lookup throws, the trace is printed and null returned; the
                    // field stays null, so a later call retries.
                    try {
                        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                        Object thread = activityThreadClass.getMethod("currentActivityThread").invoke(activityThreadClass);
                        appContext = (Context) thread.getClass().getMethod("getApplication").invoke(thread);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return appContext;
    }
}
