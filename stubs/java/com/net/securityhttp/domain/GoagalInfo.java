/*
 * Stand-in for com.net.securityhttp.domain.GoagalInfo of the unpublished "securityhttp" network SDK
 * (no registry serves it). Written from its only caller (SplashActivity.initDeviceInfo): a singleton
 * that, once initialised with a Context, exposes a uuid that stays the same for the whole install.
 */
package com.net.securityhttp.domain;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoagalInfo {

    private static final GoagalInfo INSTANCE = new GoagalInfo();

    /** Install id: created on the first init and kept in the SDK's own preferences file. */
    public String uuid;

    public static GoagalInfo get() {
        return INSTANCE;
    }

    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("goagal_info", Context.MODE_PRIVATE);
        String stored = prefs.getString("uuid", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", stored).apply();
        }
        uuid = stored;
    }
}
