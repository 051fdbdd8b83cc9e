/*
 * Declares callbacks for the empty, loading, error and refreshing states, each tagged with an
 * integer code.
 */
package app.common.listener;

/**
 * 状态回调接口
 */
public interface StateCallback {
    void onEmpty(int code);
    void onLoading(int code);
    void onError(int code, Throwable throwable);
    void onRefreshing(int code);
}
