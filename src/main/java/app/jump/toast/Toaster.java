/*
 * Shows short text or a custom view as a toast. Each show uses one of two modes: it either adds
 * the view straight to the window manager or goes through CustomToast, depending on a device
 * check. One shared instance owns the current view, the window layout parameters and a main-thread
 * handler. Each show method removes the previous view, builds or takes the new one, sets the
 * vertical offset and then calls displayView. In window mode, a ToastDismissTask posted for after
 * the duration removes the view. Obtain the instance through getInstance, because it sets the
 * static context the constructor reads.
 */
package app.jump.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.storage.AppUtils;
import app.storage.DeviceUtil;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.tbsgo.R;

public class Toaster {
    /**
     * Durations are in milliseconds; in window mode they are the postDelayed delay, otherwise they
     * are passed to CustomToast.setDuration.
     */
    public static final int LENGTH_LONG = 3500;
    public static final int LENGTH_SHORT = 2000;

    public WindowManager windowManager;
    public View currentView;
    public static Toaster instance;
    public static Context mContext;
    // when true, toasts are added directly to the window manager instead of using a toast
    public static boolean useWindowToast;
    public WindowManager.LayoutParams layoutParams;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created during field initialization, before the constructor body runs. The same object is
     * reused for every show, so removeCallbacks can cancel a pending dismissal.
     */
    public final Runnable dismissRunnable = new ToastDismissTask(this);

    public Toaster() {
        if (windowManager == null) {
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            initLayoutParams();
        }
    }

    private View createTextView() {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(Color.WHITE);
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setFocusableInTouchMode(false);
        textView.setBackgroundResource(R.drawable.tv_bg_toast_center_shape);
        textView.setLineSpacing(AppUtils.dp2px(2.0F), 1);
        textView.setPadding(AppUtils.dp2px(20.0F), AppUtils.dp2px(10.0F), AppUtils.dp2px(20.0F), AppUtils.dp2px(10.0F));

        // Caps the width at 80% of the screen width, for example 864 px on a 1080 px screen, so
        // long text wraps.
        textView.setMaxWidth((int) (AppUtils.getScreenWidth() * 0.8));
        return textView;
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The window type depends on the SDK level: TYPE_TOAST below 25, TYPE_PHONE from 25 on.
        if (Build.VERSION.SDK_INT < 25) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.packageName = mContext.getPackageName();
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        // The default offset is one fifth of the display height, for example 384 px on a 1920 px
        // display, measured from the centre because gravity is CENTER.
        layoutParams.y = mContext.getResources().getDisplayMetrics().heightPixels / 5;
    }

    private void removeCurrentView() {
        // Acts only in window mode while the view is still attached. It also cancels the pending
        // dismissal so an old timer cannot remove a newer view.
        if (currentView != null && currentView.getParent() != null && useWindowToast) {
            windowManager.removeView(currentView);
            mHandler.removeCallbacks(dismissRunnable);
        }
    }

    private void showCustomToast(int duration, int gravity) {
        try {
            CustomToast customToast = new CustomToast(mContext);
            customToast.setView(currentView);
            customToast.setDuration(duration);
            // With gravity 0, setGravity is skipped and CustomToast keeps its own placement.
            if (gravity != 0) {
                customToast.setGravity(gravity, 0, 0);
            }
            customToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissView(Toaster toaster) {
        toaster.removeCurrentView();
    }

    public static Toaster getInstance() {
        // The context and mode are refreshed on every call, ahead of lazy construction, because
        // the constructor needs mContext to fetch the window manager.
        mContext = TaoQuanApplication.getInstance();
        useWindowToast = DeviceUtil.shouldUseWindowToast();
        if (instance == null) {
            synchronized (Toaster.class) {
                if (instance == null) {
                    instance = new Toaster();
                }
            }
        }
        return instance;
    }

    private void displayView(int duration, int gravity) {
        if (useWindowToast) {
            removeCurrentView();
            try {
                windowManager.addView(currentView, layoutParams);
                mHandler.postDelayed(dismissRunnable, duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showCustomToast(duration, gravity);
        }
    }

    public void showCentered(String message, int duration) {
        removeCurrentView();
        currentView = createTextView();
        if (currentView instanceof TextView) {
            ((TextView) currentView).setText(message);
        }
        // The layout parameters are shared, so each show method sets y itself: zero here keeps the
        // view centred, while the other methods restore the one-fifth offset.
        layoutParams.y = 0;
        displayView(duration, Gravity.CENTER);
    }

    public void showAtDefaultPosition(String message, int duration) {
        removeCurrentView();
        currentView = createTextView();
        if (currentView instanceof TextView) {
            ((TextView) currentView).setText(message);
        }
        layoutParams.y = mContext.getResources().getDisplayMetrics().heightPixels / 5;
        displayView(duration, 0);
    }

    public void showCenteredResource(int resId, int duration) {
        // The resource string is resolved through the application context before the text path is
        // reused.
        showCentered(mContext.getString(resId), duration);
    }

    public void showDefaultResource(int resId, int duration) {
        showAtDefaultPosition(mContext.getString(resId), duration);
    }

    public void showCustomView(View view, int duration) {
        removeCurrentView();
        currentView = view;
        layoutParams.y = mContext.getResources().getDisplayMetrics().heightPixels / 5;
        displayView(duration, 0);
    }
}
