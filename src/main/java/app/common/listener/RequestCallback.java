/*
 * Declares success and failure callbacks: success carries an untyped payload, and failure carries
 * a code and a message.
 */
package app.common.listener;

/**
 * 请求回调接口
 */
public interface RequestCallback {
    void onSuccess(Object data);
    void onFailure(int code, String message);
}
