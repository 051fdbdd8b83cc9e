/*
 * Stand-in for common.log.LogConfig of an unpublished logging SDK (no registry serves it). The app
 * only calls setDebug(false) at start-up (app/startup/StartupTask.java) to switch library debug
 * logging off; the SDK logger stand-in c.k.a.c.c_2 reads the flag.
 */
package common.log;

public class LogConfig {

    private static volatile boolean debug = true;

    public static void setDebug(boolean debug) {
        LogConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
