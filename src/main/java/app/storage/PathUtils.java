package app.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtils {
    /**
     * The app's cache dir on external storage, or null when that storage is not mounted.
     */
    public static String getSdCardCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * The app's internal cache dir.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = context.getCacheDir();
        return dir == null ? null : dir.getAbsolutePath();
    }
}
