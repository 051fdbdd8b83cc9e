/*
 * Declares a single callback that receives an event name together with an integer code.
 */
package app.common.listener;

/**
 * 事件回调接口
 */
public interface EventCallback {
    void onEvent(String eventName, int code);
}
