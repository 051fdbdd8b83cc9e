/*
 * Makes an Activity's window draw under the status bar and then tints that area. The tint comes
 * from a StatusBarView strip, as tall as the status bar, added as the decor view's last child.
 * setFullScreen must run before a strip is added so content reaches the top;
 * setFullScreenStatusBarColor and setTranslucentImageHeader call it first. Repeated calls do not
 * stack strips: if the decor view's last child is already a StatusBarView, its color is updated in
 * place. A separate set of methods switches the status bar icons between light and dark.
 */
package com.caltafen.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

public class StatusBarUtils {
    public final static String TAG = "StatusBarUtils";

    /**
     * 与状态栏等高、用于给状态栏染色的占位视图
     */
    public static class StatusBarView extends View {

        /**
         * Only a marker type: the tint methods use instanceof StatusBarView to find and reuse the
         * strip they added earlier.
         */
        public StatusBarView(Context context) {
            super(context);
        }

        public StatusBarView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }

    /**
     * 将window的内容分界到StatusBar的上面
     * @param activity
     */
    public static void fitContentToStatusBar(Activity activity) {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        // Requires setContentView to have run. With no child, getChildAt(0) is null and the next
        // line throws.
        ViewGroup contentView = (ViewGroup) contentParent.getChildAt(0);
        // Pads the layout root by the system bar insets so it starts below the tint strip.
        // clipToPadding keeps children out of that padded area.
        ViewCompat.setFitsSystemWindows(contentView, true);
        contentView.setClipToPadding(true);
    }

    /**
     * 获取 状态栏的高度 px
     *
     * @param context Context
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; the value is in pixels for the current density.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 全屏化界面
     *
     * @param activity activity
     */
    public static void setFullScreen(Activity activity) {
        Log.d(TAG, "setFullScreen: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // insets constant as bars change.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Translucent flags would override setStatusBarColor, so they are cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(option);
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // On KitKat only a translucent status bar is available. Below KitKat nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * 设置全屏 并染色 StatusBar.
     *
     * @param activity activity
     * @param color    颜色
     * @param alpha    透明度, 值越接近0越透明
     */
    public static void setFullScreenStatusBarColor(Activity activity, @ColorInt int color, int alpha) {
        setFullScreen(activity);
        applyStatusBarColor(activity, color, alpha);
    }

    /**
     *  生成一个和状态栏大小相同的矩形实例
     * @param context Context
     * @param color Color
     * @param alpha Alpha
     * @return StatusBarView
     */
    public static StatusBarView createStatusBarView(Activity context, int color, int alpha) {
        StatusBarUtils.StatusBarView statusBarView = new StatusBarUtils.StatusBarView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));

        statusBarView.setLayoutParams(params);
        // The strip is opaque: blendColor darkens color by alpha rather than making it
        // transparent.
        statusBarView.setBackgroundColor(blendColor(color, alpha));
        return statusBarView;
    }

    /**
     *  生成一个和状态栏大小相同的黑色透明矩形条
     * @param context Context
     * @param alpha Alpha
     * @return StatusBarView
     */
    public static StatusBarUtils.StatusBarView createTranslucentStatusBarView(Activity context, int alpha) {
        // 绘制一个和状态栏一样高的矩形
        StatusBarUtils.StatusBarView statusBarView = new StatusBarUtils.StatusBarView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));

        statusBarView.setLayoutParams(params);
        // Unlike createStatusBarView, this strip is black with real transparency alpha, so content
        // behind it shows through.
        statusBarView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        return statusBarView;
    }

    /**
     *  使状态栏透明
     *  适用于图片作为背景的界面,此时需要图片填充到状态栏
     * @param activity activity
     * @param imageHead         状态栏隔离的视图
     */
    public static void setTranslucentImageHeader(Activity activity, int alpha, View imageHead) {
        Log.d(TAG, "setTranslucentImageHeader: ");
        setFullScreen(activity);
        // 设置状态栏透明
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        // 最后一个子元素可能是一个StatusBarView，也可能是其他视图
        int childCount = contentView.getChildCount();
        if (childCount > 0) {
            // The reuse check looks only at the last child, so if another view was added after the
            // strip, a second strip is added.
            if (contentView.getChildAt(childCount - 1) instanceof StatusBarView) {
                contentView.getChildAt(childCount - 1).setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            } else {
                contentView.addView(createTranslucentStatusBarView(activity, alpha));
            }
        } else {
            contentView.addView(createTranslucentStatusBarView(activity, alpha));
        }
        if (imageHead != null) {
           // Pushes the header down by the status bar height through its top margin. The header's
           // layout params must be MarginLayoutParams, or the cast throws.
           ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageHead.getLayoutParams();
            lp.setMargins(0,getStatusBarHeight(activity),0,0);
        }
    }
    /**
     * 染色 StatusBar.
     *
     * @param activity activity
     * @param color    颜色
     * @param alpha    透明度, 值越接近0越透明
     */
    public static void applyStatusBarColor(Activity activity, @ColorInt int color, int alpha) {
        // 设置状态栏透明
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        // 最后一个子元素可能是一个StatusBarView，也可能是其他视图
        int childCount = contentView.getChildCount();
        if (childCount > 0) {
            if (contentView.getChildAt(childCount - 1) instanceof StatusBarView) {
                contentView.getChildAt(childCount - 1).setBackgroundColor(blendColor(color, alpha));
            } else {
                contentView.addView(createStatusBarView(activity, color, alpha));
            }
        } else {
            contentView.addView(createStatusBarView(activity, color, alpha));
        }
        // The content is then padded below the strip so the strip does not cover it.
        fitContentToStatusBar(activity);
    }
    public static int blendColor(int color, int alpha){

        // Darkens toward black: a = 1 − alpha/255 scales each channel. For example, r=200, g=100,
        // b=50 with alpha 51 gives a = 0.8 and the result 160, 80, 40. Alpha 0 keeps the color and
        // 255 gives black.
        float a = 1f - alpha / 255f;
        int r = color >> 16 & 0xff;
        int g = color >> 8 & 0xff;
        int b = color & 0xff;

        r = (int) (r * a + 0.5);
        g = (int) (g * a + 0.5);
        b = (int) (b * a + 0.5);

        // The alpha bits of the input color are dropped, and the result is always fully opaque.
        return 0xff << 24 | r << 16 | g << 8 | b;
    }

    /**
     * true gives dark status bar icons (for light backgrounds), false the default light ones.
     * Needs API 23; below that nothing changes.
     */
    public static void setStatusBarLightMode(boolean lightMode, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Read-modify-write keeps the other visibility flags, such as those from
            // setFullScreen, while toggling only the light-status-bar bit.
            int flags = decorView.getSystemUiVisibility();
            if (lightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Same behavior as setStatusBarLightMode.
     */
    public static void setStatusBarMode(boolean lightMode, Activity activity) {
        setStatusBarLightMode(lightMode, activity);
    }

    /**
     * Same behavior as setStatusBarLightMode.
     */
    public static void setLightMode(boolean lightMode, Activity activity) {
        setStatusBarLightMode(lightMode, activity);
    }
}
