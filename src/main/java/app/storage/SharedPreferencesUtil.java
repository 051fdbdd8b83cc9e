/*
 * Wraps the one SharedPreferences file chosen at init; each getter reads it directly and each
 * putter commits a single key.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file. init must run before getInstance (StartupTask does it at start-up);
 * until then getInstance returns null.
 */
public class SharedPreferencesUtil {
    public static SharedPreferencesUtil instance;
    public SharedPreferences preferences;

    public SharedPreferencesUtil(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public static synchronized void init(Context context, String name, int mode) {
        // Each call replaces the instance, so a second init with another name switches every later
        // getInstance caller to that file.
        instance = new SharedPreferencesUtil(context, name, mode);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        return instance;
    }

    /**
     * null when the key was never written.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the value but a crash just after may lose it.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // getInt throws ClassCastException when the key holds another type, such as a value stored
        // through putLong.
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
