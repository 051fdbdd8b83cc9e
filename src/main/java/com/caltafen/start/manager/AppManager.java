/*
 * Static startup helpers: onCreate turns off the finalizer timeout by reflection, starts
 * StartupTask on a new thread and initializes JumpTargets. The class also resolves the app storage
 * directory and caches it in storagePath. It prefers a folder under the external files dir when
 * external storage is mounted, and otherwise falls back to the internal files dir. DetectSdcard
 * recomputes that path on five media state broadcasts.
 */
package com.caltafen.start.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import app.jump.JumpTargets;
import app.startup.StartupTask;
import app.storage.LogUtils;

import com.caltafen.base.TaoQuanApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppManager {
    /**
     * Captured once when the class initializes; used only for the internal files fallback.
     */
    public static Application context = TaoQuanApplication.getInstance();
    public static final String TAG = "AppManager";
    public static AppManager mInstance;
    public static String storagePath;
    public static String appFolderName;

    // Stops the finalizer watchdog so slow finalizers do not crash the process.
    public static void disableFinalizerTimeout() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            // stop is looked up on the watchdog class's superclass. Any failing reflective step
            // lands in the catch and skips the rest of this block.
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);

            Field instanceField = clazz.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object instance = instanceField.get("null");

            stop.invoke(instance);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Runs even if the first block failed. Setting MAX_FINALIZE_NANOS to Long.MAX_VALUE raises
        // the finalizer time limit to the largest long. Only the three listed exceptions are
        // caught here.
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons");
            Field maxField = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
            maxField.setAccessible(true);
            maxField.set(null, Long.MAX_VALUE);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static String getAppFolderName() {
        // A non-empty name set beforehand is kept; otherwise the default folder name is used.
        if (TextUtils.isEmpty(appFolderName)) {
            appFolderName = "quangou";
        }
        return appFolderName;
    }
    public static String getStoragePath() {
        // Recomputed on every call, so the result follows the current media state. If refresh
        // throws, the previous storagePath is returned, or null if none was ever set.
        refreshStoragePath();
        return storagePath;
    }

    public static void refreshStoragePath() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // With external storage mounted, the path is the external files dir, then the
                // folder name, then a trailing separator, for example ".../files/quangou/".
                File appRootFile = new File(TaoQuanApplication.getInstance().getExternalFilesDir(null) + java.io.File.separator + getAppFolderName() + java.io.File.separator);
                if (!appRootFile.exists()) {
                    boolean mkdirs = appRootFile.mkdirs();
                    // All three branches assign the same path; a failed mkdirs only adds a log
                    // entry.
                    if (!mkdirs) {
                        LogUtils.e(TAG, "外置文件存储目录创建失败");
                        storagePath = appRootFile.getAbsolutePath() + File.separator;
                    } else {
                        storagePath = appRootFile.getAbsolutePath() + File.separator;
                    }
                } else {
                    storagePath = appRootFile.getAbsolutePath() + File.separator;
                }
            } else {
                storagePath = context.getFilesDir().getAbsolutePath() + File.separator;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A synchronized lazy singleton. The instance holds no state, since every field is static.
     */
    public synchronized static AppManager getInstance() {
        if (null == mInstance) {
            mInstance = new AppManager();
        }
        return mInstance;
    }

    public static void onCreate() {
        // The watchdog is changed first, on the calling thread. StartupTask then runs on its own
        // thread, concurrently with JumpTargets.init.
        disableFinalizerTimeout();
        new Thread(new StartupTask()).start();
        JumpTargets.init();
    }

    public static class DetectSdcard extends BroadcastReceiver {
        public DetectSdcard() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each of the five listed actions triggers the same recompute, which updates only the
            // cached storagePath. Any other action is ignored.
            if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                getStoragePath();
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                getStoragePath();
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
                getStoragePath();
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_SHARED)) {
                getStoragePath();
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTABLE)) {
                getStoragePath();
            }
        }

    }
}
