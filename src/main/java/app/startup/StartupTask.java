/*
 * Sets up app-wide storage and settings. It initializes shared preferences under the package name
 * plus a fixed suffix, installs a disk cache as the ApplicationManager cache manager and
 * initializes codec settings. Debug output is turned off for logging and codec settings, and the
 * start time is stored in preferences. AppConfig's constructor reads from that cache, so this task
 * must run first.
 */
package app.startup;

import android.content.Context;

import app.core.util.ApplicationManager;
import app.core.util.HwCodecSettings;
import app.storage.DiskCache;
import app.storage.SharedPreferencesUtil;
import common.log.LogConfig;

import com.caltafen.base.TaoQuanApplication;

public final class StartupTask implements Runnable {
    @Override
    public void run() {
        SharedPreferencesUtil.init(TaoQuanApplication.getInstance(),
                TaoQuanApplication.getInstance().getPackageName() + "tbsqg"
                , Context.MODE_MULTI_PROCESS);
        DiskCache diskCache = DiskCache.get(TaoQuanApplication.getInstance());
        ApplicationManager.getInstance().setCacheManager(diskCache);

        HwCodecSettings.getInstance().init();
        LogConfig.setDebug(false);
        HwCodecSettings.getInstance().setDebug(false);
        // 记录启动时间戳
        SharedPreferencesUtil.getInstance().putLong(
                "start_app_time", System.currentTimeMillis());
    }
}
