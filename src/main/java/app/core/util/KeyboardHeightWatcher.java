/*
 * Watches an activity's window for soft keyboard changes. The constructor registers a
 * KeyboardLayoutListener on the decor view's ViewTreeObserver; that listener compares visible
 * heights and calls back the KeyboardHeightListener set through setListener. onDestroy unregisters
 * it and drops every reference. lastVisibleHeight is state shared with the listener, which reads
 * it and rewrites it on each sizable change.
 */
package app.core.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘高度监听器
 */
public class KeyboardHeightWatcher {

    public KeyboardHeightListener listener;

    /**
     * Zero means no baseline yet; the first layout pass stores the visible height here without
     * reporting anything.
     */
    public int lastVisibleHeight;
    public View decorView;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);

    /**
     * 键盘高度回调接口
     */
    public interface KeyboardHeightListener {
        /**
         * 键盘显示
         *
         * @param height 可见高度变化量
         */
        void onKeyboardShown(int height);

        /**
         * 键盘隐藏
         *
         * @param height 可见高度变化量
         */
        void onKeyboardHidden(int height);
    }

    public KeyboardHeightWatcher(Activity activity) {
        // Any RuntimeException here is swallowed, which leaves the watcher without a registered
        // layout listener.
        try {
            decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (RuntimeException e) {
        }
    }

    /**
     * 绑定到Activity
     *
     * @param activity 目标Activity
     * @return 键盘高度监听器实例
     */
    public static KeyboardHeightWatcher attachTo(Activity activity) {
        return new KeyboardHeightWatcher(activity);
    }

    public void onDestroy() {
        if (decorView != null && layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // Because layoutListener is nulled, a second onDestroy skips the removal.
        listener = null;
        decorView = null;
        layoutListener = null;
    }

    /**
     * 设置键盘高度监听器
     *
     * @param listener 键盘高度监听器
     */
    public KeyboardHeightWatcher setListener(KeyboardHeightListener listener) {
        this.listener = listener;
        return this;
    }

    public static KeyboardHeightListener getListener(KeyboardHeightWatcher watcher) {
        return watcher.listener;
    }

    public static View getDecorView(KeyboardHeightWatcher watcher) {
        return watcher.decorView;
    }
}
