/*
 * Declares a pair of start and stop callbacks with no arguments.
 */
package app.common.listener;

/**
 * 生命周期回调接口
 */
public interface LifecycleCallback {
    void onStart();
    void onStop();
}
