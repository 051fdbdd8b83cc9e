/*
 * Base presenter that holds the attached view, the application context and a group of Rx
 * subscriptions created on first use. attachView binds a view. detachView drops the view and the
 * connectivity manager, then calls release, which unsubscribes the collected subscriptions and
 * clears the context. Request parameters start from the current user's id and login token, and
 * headers come from the same user manager. isLoading reports the flag that callers check before
 * starting another request.
 */
package app.ui.base;

import android.content.Context;
import android.net.ConnectivityManager;

import app.mvp.presenter.UserManager;

import com.caltafen.base.TaoQuanApplication;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;
import java.util.Map;

/**
 * RxBasePresenter
 */
public class RxBasePresenter<V extends ViewContracts.CompletionListener> implements ViewContracts.PresenterLifecycle<V> {

    public static final String TAG = "RxBasePresenter";

    /**
     * These flags are static, so every presenter instance shares them.
     */
    public static boolean refreshing;
    public static boolean loadingMore;
    public static boolean empty;
    public boolean loading = false;
    public V mView;
    public Context mContext;
    public ConnectivityManager connectivityManager;
    public CompositeSubscription subscriptions;

    public RxBasePresenter() {
        // The application instance is the context here; release sets it back to null.
        mContext = TaoQuanApplication.getInstance();
    }

    public static Map<String, String> getHeaders() {
        return UserManager.getInstance().getHeaders();
    }

    /**
     * 请求回调
     */
    public interface RequestCallback {

        /**
         * 加载成功
         *
         * @param data 数据
         */
        void onSuccess(String data);

        /**
         * 加载失败
         *
         * @param code  错误码
         * @param error 错误内容
         */
        void onFailure(int code, String error);

    }

    /**
     * 获取默认参数
     *
     * @return Map<String, String></>
     */
    public Map<String, String> getDefaultParams() {
        // Gives the same map as buildParams, because the action argument is never read.
        return buildParams(null);
    }

    /**
     * 释放资源
     */
    public void release() {

        if (subscriptions != null) {
            // Once unsubscribed, a CompositeSubscription stays unsubscribed, and any subscription
            // added to it later is unsubscribed at once.
            subscriptions.unsubscribe();
        }

        mContext = null;
    }

    /**
     * 加载参数构造
     *
     * @param action 未使用
     * @return Map<String, String></>
     */
    public Map<String, String> buildParams(String action) {

        // A new map is built on each call, so callers can add request-specific entries without
        // affecting other requests.
        Map<String, String> params = new HashMap<>();
        // The user id and token are read from UserManager at call time, so they reflect the
        // current login.
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("login_token", UserManager.getInstance().getToken());

        return params;
    }

    /**
     * 是否加载中
     *
     * @return {@link #loading}
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 添加订阅
     *
     * @param subscription 订阅
     */
    public void addSubscription(Subscription subscription) {

        // Created on first use, so a presenter that never subscribes keeps this null and release
        // skips it.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(subscription);
    }

    /**
     * 绑定View
     *
     * @param view View层
     */
    @Override
    public void attachView(V view) {
        mView = view;
    }

    /**
     * 解绑View
     */
    @Override
    public void detachView() {
        // The view and connectivity manager are dropped before release runs, leaving the presenter
        // with no view, context or active subscriptions afterwards.
        mView = null;
        connectivityManager = null;
        release();
    }

}
