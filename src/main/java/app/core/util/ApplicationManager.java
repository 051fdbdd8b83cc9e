/*
 * Holds app-wide helpers behind a lazily created instance: a DiskCache reference, several cache
 * directory lookups, and a shared observable that broadcasts data to registered Observers. The
 * instance and the cache are held only through WeakReferences, so getInstance and getCacheManager
 * rebuild them whenever the referent has been collected. The observable is static and is created
 * on the first addObserver; notify, remove and clear do nothing until then. destroy clears the
 * observers and drops the instance, cache and observable, so the next getInstance starts from
 * scratch.
 */
package app.core.util;

import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;

import app.observer.NotifyingObservable;
import app.storage.DiskCache;
import app.storage.PathUtils;

import com.caltafen.base.TaoQuanApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Observer;

public class ApplicationManager {
    public static final String TAG = "ApplicationManager";

    public static WeakReference<ApplicationManager> instance = null;
    /**
     * Static, so observers registered through any instance share one list and survive the instance
     * being recreated, until destroy sets it to null.
     */
    public static NotifyingObservable observable = null;

    public WeakReference<DiskCache> cacheManagerRef = null;

    /**
     * On Android N and later, installs a VmPolicy built with no detections enabled, which replaces
     * any VM policy set earlier in the process.
     */
    public ApplicationManager() {
        // 使用空的 VmPolicy
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

        }
    }

    public void destroy() {

        clearObservers();

        if (null != cacheManagerRef) {
            cacheManagerRef.clear();
            cacheManagerRef = null;
        }

        if (null != instance) {
            instance.clear();
            instance = null;
        }

        observable = null;
    }

    /**
     * Synchronized, so concurrent callers cannot each see a missing instance and each create their
     * own.
     */
    public static synchronized ApplicationManager getInstance() {
        if (instance == null || instance.get() == null) {
            ApplicationManager application = new ApplicationManager();
            instance = new WeakReference<>(application);
        }
        return instance.get();
    }

    /**
     * Keeps an existing live cache: the argument is stored only when no reference is held or the
     * held referent was collected.
     */
    public void setCacheManager(DiskCache cacheManager) {
        if (cacheManagerRef == null || cacheManagerRef.get() == null) {
            cacheManagerRef = new WeakReference<>(cacheManager);
        }
    }

    public DiskCache getCacheManager() {
        // Falls back to the DiskCache for the application context when none is held.
        if (cacheManagerRef == null || cacheManagerRef.get() == null) {
            final DiskCache cacheManager = DiskCache.get(TaoQuanApplication.getInstance()
                    .getApplicationContext());
            cacheManagerRef = new WeakReference<>(cacheManager);
        }
        return cacheManagerRef.get();
    }

    //获取礼物存储路径

    public String getGiftCachePath() {
        // Prefers the SD card cache directory from PathUtils. Only when that is null and external
        // storage is mounted does it create and return a .GiftCache folder under the storage root;
        // otherwise it returns null.
        String diskCachePath = PathUtils.getSdCardCacheDir(TaoQuanApplication.getInstance()
                .getApplicationContext());
        if (null != diskCachePath) {
            return diskCachePath;
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File tempFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/tbsqg/.GiftCache");
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                return tempFile.getAbsolutePath();
            } else {
                return null;
            }
        }
    }

    /**
     * Same fallback order as getGiftCachePath, with a Cache/Video folder instead. Both return the
     * shared SD card cache directory itself whenever PathUtils supplies one.
     */
    public String getVideoCachePath() {
        String diskCachePath = PathUtils.getSdCardCacheDir(TaoQuanApplication.getInstance()
                .getApplicationContext());
        if (null != diskCachePath) {
            return diskCachePath;
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File tempFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
                        + "/tbsqg/Cache/Video/");
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                return tempFile.getAbsolutePath();
            } else {
                return null;
            }
        }
    }

    public String getDiskCachePath() {
        String diskCachePath = null;
        // Returns PathUtils.getDiskCacheDir for the application context, or null when that gives
        // none.
        if (PathUtils.getDiskCacheDir(TaoQuanApplication.getInstance().getApplicationContext()) != null) {
            diskCachePath = PathUtils.getDiskCacheDir(TaoQuanApplication.getInstance().getApplicationContext());
        }
        return diskCachePath;
    }

    /**
     * Unlike the two lookups above, this one has a single exit. cacheDir stays null when there is
     * no SD card cache directory and external storage is not mounted.
     */
    public String getCacheDir() {
        String cacheDir = PathUtils.getSdCardCacheDir(TaoQuanApplication.getInstance().getApplicationContext());
        if (cacheDir == null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                final File tempFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
                        + "/tbsqg/Cache/");
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                cacheDir = tempFile.getAbsolutePath();
            }
        }

        return cacheDir;
    }

    /**
     * Creates the shared observable lazily, so notifications sent before the first registration
     * are dropped.
     */
    public void addObserver(Observer o) {
        if (observable == null) {
            observable = new NotifyingObservable();
        }
        observable.addObserver(o);
    }

    public void removeObserver(Observer o) {
        if (observable != null) {
            observable.deleteObserver(o);
        }
    }

    public void clearObservers() {
        if (observable != null) {
            observable.deleteObservers();
        }
    }

    public void notifyObservers(Object data) {
        if (observable != null) {
            observable.notifyChanged(data);
        }
    }
}
