/*
 * Base class for dialogs tied to an Activity. It keeps the owning activity until dismissal and
 * calls the subclass's initViews right after a layout resource is set. Two helpers set the window
 * to wrap-content height with a chosen gravity, at either the full display width or 120 pixels
 * narrower.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

public abstract class ActivityDialog extends AppCompatDialog {

    /**
     * Set to null in dismiss, so getActivity returns null once the dialog has been dismissed.
     */
    public Activity activity;

    public ActivityDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    public ActivityDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    /**
     * Called from setContentView(int) after the layout is set, so subclasses can look up their
     * views here. The other setContentView overloads are not overridden and do not call it.
     */
    public abstract void initViews();

    @Override
    public void dismiss() {
        // The parent dismiss runs while the activity reference is still set.
        super.dismiss();
        activity = null;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 宽度为屏幕宽度减 120
     *
     * @param gravity 重心
     */
    public void applyCenteredLayout(int gravity) {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        WindowManager manager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is the display width in pixels minus 120. For example, 1080 gives 960, which
        // leaves 60 on each side when the gravity is centered.
        p.width = manager.getDefaultDisplay().getWidth() - 120;
        p.gravity = gravity;
    }

    /**
     * 全屏宽度
     *
     * @param gravity 重心
     */
    public void applyFullWidthLayout(int gravity) {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        WindowManager manager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The full display width, with no side margin, unlike the centered variant.
        p.width = manager.getDefaultDisplay().getWidth();
        p.gravity = gravity;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
    }
}
