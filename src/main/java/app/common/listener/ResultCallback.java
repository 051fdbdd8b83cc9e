/*
 * Declares one callback that delivers a result as a string key paired with an untyped value.
 */
package app.common.listener;

/**
 * 结果回调接口
 */
public interface ResultCallback {
    void onResult(String key, Object value);
}
