/*
 * Process-wide singleton for the hardware codec switch. init loads it from SharedPreferences under
 * setting_hwcodec_enabled, defaulting to true, and setHwCodecEnabled writes the preference before
 * updating the field. Until init runs, isHwCodecEnabled returns false.
 */
package app.core.util;

import app.storage.SharedPreferencesUtil;

public class HwCodecSettings {
    public static HwCodecSettings instance;

    /**
     * Static, so setDebug called on any instance changes the flag for all code.
     */
    public static boolean IS_DEBUG = true;

    public boolean hwCodecEnabled;

    public HwCodecSettings() {

    }

    public synchronized static HwCodecSettings getInstance() {
        if (instance == null) {
            instance = new HwCodecSettings();
        }
        return instance;
    }

    public boolean isHwCodecEnabled() {
        return hwCodecEnabled;
    }

    public void init() {
        hwCodecEnabled = SharedPreferencesUtil.getInstance().getBoolean("setting_hwcodec_enabled", true);
    }

    public void setDebug(boolean isDebug) {
        IS_DEBUG = isDebug;
    }

    public void setHwCodecEnabled(boolean enabled) {
        SharedPreferencesUtil.getInstance().putBoolean("setting_hwcodec_enabled", enabled);
        hwCodecEnabled = enabled;
    }
}
