package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Small key/value cache on disk: one file per key under the app's cache dir, holding the expiry
 * time (ms, 0 = never) followed by the serialized value. Values must be Serializable. An expired
 * or unreadable entry reads as null and its file is deleted.
 */
public class DiskCache {
    public static DiskCache instance;
    public final File cacheDir;

    public DiskCache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized DiskCache get(Context context) {
        if (instance == null) {
            instance = new DiskCache(new File(context.getCacheDir(), "AppInfo"));
        }
        return instance;
    }

    public File fileFor(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * saveTime is in seconds; 0 or less keeps the value until it is removed or overwritten.
     */
    public synchronized void put(String key, Object value, int saveTime) {
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            remove(key);
        }
    }

    public synchronized Object get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long deadline = in.readLong();
            if (deadline == 0 || System.currentTimeMillis() < deadline) {
                return in.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        file.delete();
        return null;
    }

    public Object getObject(String key) {
        return get(key);
    }

    public Object getAsObject(String key) {
        return get(key);
    }

    public synchronized boolean remove(String key) {
        return fileFor(key).delete();
    }
}
