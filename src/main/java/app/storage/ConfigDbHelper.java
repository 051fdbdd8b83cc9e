/*
 * Reads the install's stored config row from a local SQLite database through one SQLiteOpenHelper
 * created on first query. get() hands out one shared instance, and queryAppConfig builds the
 * helper from the application context so the database does not hold on to an activity passed in.
 * Both are synchronized, so concurrent first calls create only one of each.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caltafen.bean.AppConfigInfo;

/**
 * Local SQLite store (app_config.db) holding the install's site/soft/node ids in table app_config.
 */
public class ConfigDbHelper {
    public static final String DB_NAME = "app_config.db";
    public static final String TABLE = "app_config";
    public static ConfigDbHelper instance;
    public OpenHelper openHelper;

    public static synchronized ConfigDbHelper get() {
        if (instance == null) {
            instance = new ConfigDbHelper();
        }
        return instance;
    }

    /**
     * The first stored row, or null when the table is empty.
     */
    public synchronized AppConfigInfo queryAppConfig(Context context) {
        if (openHelper == null) {
            openHelper = new OpenHelper(context.getApplicationContext());
        }
        // The limit "1" returns at most one row, with no ordering among several;
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = openHelper.getReadableDatabase().query(TABLE,
                new String[]{"site_id", "soft_id", "node_id", "node_url"},
                null, null, null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                AppConfigInfo info = new AppConfigInfo();
                info.site_id = cursor.getString(0);
                info.soft_id = cursor.getString(1);
                info.node_id = cursor.getString(2);
                info.node_url = cursor.getString(3);
                return info;
            }
        }
        return null;
    }

    public static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context) {
            // Database version 1; onUpgrade is empty, so a higher version would leave the existing
            // table as it is.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (site_id TEXT, soft_id TEXT, node_id TEXT, node_url TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
