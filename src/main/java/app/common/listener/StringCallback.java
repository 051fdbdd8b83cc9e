/*
 * Declares success, failure and cancel callbacks, each receiving a single string.
 */
package app.common.listener;

/**
 * 字符串回调接口
 */
public interface StringCallback {
    void onSuccess(String result);
    void onFailure(String errorMessage);
    void onCancel(String cancelMessage);
}
