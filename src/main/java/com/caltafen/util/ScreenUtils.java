/*
 * Static helpers for unit conversion, screen density bucketing, brightness, orientation and
 * screen/bar sizes. The conversion and size methods read DisplayMetrics from
 * TaoQuanApplication.getInstance() rather than from a passed Context, so they need that
 * application instance to be available. Brightness comes at two levels. Window brightness (a 0–1
 * fraction in WindowManager.LayoutParams) affects only the given Activity's window. System
 * brightness and auto mode are written to Settings.System and apply to the whole device. The
 * methods share no state, so they can be called in any order.
 */
package com.caltafen.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.caltafen.base.TaoQuanApplication;

/**
 * 手机屏幕相关工具类
 */

public class ScreenUtils {
    /**
     *  密度类型
     */
    public enum EScreenDensity{
        /**
         * Listed from highest to lowest density; getScreenDensity picks one from densityDpi
         * thresholds.
         */
        XXHDPI,XHDPI,HDPI,MDPI
    }
    /**
     * dp转px
     */
    public static float dp2px(float dp) {
        // density is the px-per-dp factor, for example 2.0 on a 320 dpi screen, so 8 dp becomes 16
        // px.
        final float scale = TaoQuanApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        return (dp * scale);
    }

    /**
     * dp转px
     */
    public static int dp2pxInt(float dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: 3 dp at density 1.5
        // gives 4.5, plus 0.5 is 5.0, which becomes 5 px.
        return (int) (dp2px(dp) + 0.5f);
    }

    /**
     * px转dp
     */
    public static float px2dp(float px) {
        // Inverse of dp2px: 16 px at density 2.0 gives 8 dp.
        final float scale = TaoQuanApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        return (px / scale);
    }
    /**
     * px转dp
     */
    public static int px2dpInt(float px) {
        // Same half-up rounding as dp2pxInt, applied to the dp result.
        return (int) (px2dp(px) + 0.5f);
    }
    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param pxValue（DisplayMetrics类中属性scaledDensity）
     */
    public static float px2sp(float pxValue) {
        // scaledDensity includes the user's font-size setting, so sp values follow it while dp
        // values do not.
        final float fontScale = TaoQuanApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    public static float sp2px(float spValue) {
        final float fontScale = TaoQuanApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    /**
     * 获取密度类型
     */
    public static EScreenDensity getScreenDensity(Context context) {
        // DENSITY_DEFAULT is 160. The buckets are: up to 160 is MDPI, up to 240 is HDPI, below 400
        // is XHDPI, and 400 or more is XXHDPI. So 320 dpi returns XHDPI and 480 dpi returns
        // XXHDPI.
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;
        if (densityDpi <= DisplayMetrics.DENSITY_DEFAULT) {
            // 默认密度，对应mdpi
            return EScreenDensity.MDPI;
        } else if (densityDpi <= DisplayMetrics.DENSITY_DEFAULT * 1.5) {
            // 1.5倍默认密度，对应hdpi
            return EScreenDensity.HDPI;
        } else if (densityDpi < DisplayMetrics.DENSITY_DEFAULT * 2.5) {
            // 2倍默认密度，对应xhdpi
            return EScreenDensity.XHDPI;
        } else {
            // 3或多倍倍默认密度，对应xxhdpi
            return EScreenDensity.XXHDPI;
        }
    }


    /**
     * 设置亮度值
     * @param val 亮度百分比，最小为5
     * @param active
     */
    public static void setWindowBrightnessPercent(int val, Activity active){
        // Values at or below 5 become 5, so the window is never set fully dark. 60 then becomes a
        // screenBrightness of 0.6.
        if(val <= 5){
            val = 5;
        }
        Window win = active.getWindow();
        WindowManager.LayoutParams pms = win.getAttributes();
        float fVal = (float)val / 100;
        pms.screenBrightness = fVal;//设置亮度
        // The changed LayoutParams must be set back on the window to take effect.
        win.setAttributes(pms);
    }

    /**
     * 设置亮度值
     * @param val 亮度值(0 - 255)
     * @param active
     */
    public static void setWindowBrightnessLevel(Activity active, int val){
        WindowManager.LayoutParams lp = active.getWindow().getAttributes();
        // Maps 0–255 onto the 0–1 window range: 255 gives 1.0 and 128 gives about 0.502.
        lp.screenBrightness = Float.valueOf(val) * (1f / 255f);
        active.getWindow().setAttributes(lp);
    }

    /**
     * Obtain current device brightness, if it cannot be read, it will return 100 (Requires: <uses-permission android:name="android.permission.READ_SETTINGS" /> )
     * @return the current brightness value(0.0 - 100.0)
     */
    public static float getScreenBrightness(Context context)
    {
        float nowBrightnessValue = 0;
        ContentResolver resolver = context.getContentResolver();
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent.
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the raw value is taken as 255, which converts to the documented
            // fallback of 100.
            nowBrightnessValue = 255;
        }
        // Converts the 0–255 system value to a percentage: 128 gives about 50.2.
        return nowBrightnessValue/255 * 100;
    }

    /**
     * Set the device brightness, apply for WRITE_SETTINGS permission first
     */
    public static void setScreenBrightness(int value,Context context)
    {
        if(value <= 5){
            value = 5;
        }
        // Percent to 0–255 with truncation: 50 gives 127.5, which becomes 127. The floor of 5
        // gives 12.
        value = (int) ((float) value / 100 * 255);
        try {
            android.provider.Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            // Write failures are printed and swallowed, so the caller gets no signal that nothing
            // changed.
            e.printStackTrace();
        }

    }

    /**
     * 以动画方式改变窗口亮度
     * @param brightness 起始亮度
     * @param minimumBrightness 目标亮度
     * @param activity
     */
    public static void animateBrightness(float brightness, float minimumBrightness,Activity activity) {
        final Window window = activity.getWindow();
        // Both arguments are window brightness fractions (0–1), not percentages or 0–255 levels.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(brightness, minimumBrightness);

        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the current interpolated value to the window, so brightness
                // moves from start to target over the 500 ms set above.
                float value = (Float) animation.getAnimatedValue();
                WindowManager.LayoutParams lp1 = window.getAttributes();
                lp1.screenBrightness = value;
                window.setAttributes(lp1);
            }
        });

        valueAnimator.start();
    }

    /**
     * 是否处于自动亮度调节的模式
     */
    public static boolean isAutoBrightness(Activity aty)
    {
        // Stays false when the mode setting cannot be found.
        boolean automicBrightness = false;
        ContentResolver aContentResolver = aty.getContentResolver();
        try
        {
            automicBrightness = Settings.System.getInt(aContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * 启用自动亮度调节
     */
    public static void enableAutoBrightness(Activity aty)
    {
        // Writes the device-wide mode. Unlike setScreenBrightness, any exception from putInt
        // reaches the caller.
        Settings.System.putInt(aty.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
    /**
     * 禁用自动亮度调节
     */
    public static void disableAutoBrightness(Activity aty)
    {
        Settings.System.putInt(aty.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 判断手机方向
     */
    public static final boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    /**
     * 判断手机方向
     */
    public static final boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取Actionbar
     */
    public static int getActionBarSize(Context context) {
        // resolveAttribute returns false when the theme does not define actionBarSize; the method
        // then returns 0.
        TypedValue tv = new TypedValue();
        // The true argument resolves references, so tv.data holds the final complex dimension.
        if (context.getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true))
            return TypedValue.complexToDimensionPixelSize(tv.data, context
                    .getResources().getDisplayMetrics());
        return 0;
    }

    /**
     * 获取StatusBar高度
     * 1.获取状态栏高度。
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        // getIdentifier returns 0 when the platform has no such dimen, which leaves the height at
        // 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return  statusBarHeight;
    }

    /**
     * 在对StatusBar的高度支持的不是很好的系统版本，获取StatusBar的高度
     */
    private int getStatusBarHeightFromRes() {
        int statusBarHeight = 0;
        try {
            // Reads the platform's internal dimen class by reflection. The field's value is a
            // resource id, which is stringified and parsed back to an int before lookup. Any
            // exception leaves the result at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            String height = clazz.getField("status_bar_height")
                    .get(object).toString();
            int temp = Integer.parseInt(height);
            statusBarHeight = TaoQuanApplication.getInstance().getApplicationContext().getResources()
                    .getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取屏幕尺寸
     */
    public static int getScreenWidth() {
        // Current display size in pixels from the application's resources.
        return TaoQuanApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕尺寸
     */
    public static int getScreenHeight() {
        return TaoQuanApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕密度
     */
    public static int getScreenDensityDpi() {
        // Raw densityDpi, for example 480. getScreenDensity groups this same value into buckets.
        return TaoQuanApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().densityDpi;
    }
}
