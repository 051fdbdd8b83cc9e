package com.caltafen.base;

import android.app.Application;

import com.caltafen.start.manager.AppManager;

/**
 * The application object. getInstance() is the app-wide Context; it is set first thing in onCreate,
 * so AppManager's static fields (read on its first use below) already see it.
 */
public class TaoQuanApplication extends Application {
    public static TaoQuanApplication instance;

    /**
     * Install id, set by SplashActivity.initDeviceInfo; sent as equipment and imeil (CommonParams).
     */
    public static String deviceId;
    public static String imei;

    /**
     * The home tab clears this on its next visible resume.
     */
    public boolean refreshPending;
    /**
     * The mine tab clears this on its next resume.
     */
    public boolean needRefresh;
    /**
     * True while DownLoadService is fetching an update APK.
     */
    public boolean updating;
    public boolean downloading;

    public static TaoQuanApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppManager.onCreate();
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
