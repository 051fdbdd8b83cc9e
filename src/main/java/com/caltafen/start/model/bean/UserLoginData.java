/*
 * Sends two account requests for the current user, one cancelling the account and one logging in
 * again automatically, and reports each outcome through a RequestCallback. Both methods read the
 * stored user id and login token from UserManager and send them with shared headers and flags from
 * RxBasePresenter. The response is parsed as a ResultInfo via a Gson TypeToken. The request runs
 * on an RxJava IO thread and results arrive on the Android main thread, so callbacks may touch UI.
 * A result code of 1 means success, and every other outcome reaches onFailure, with -1 marking
 * local failures.
 */
package com.caltafen.start.model.bean;

import app.config.ApiUrls;
import app.ui.base.RxBasePresenter;
import app.common.listener.RequestCallback;
import app.net.NetRequest;
import app.mvp.presenter.UserManager;

import com.google.gson.reflect.TypeToken;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.bean.UserInfo;
import com.net.securityhttp.domain.ResultInfo;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class UserLoginData {

    /**
     * 注销账号
     */
    public static void accountCancellation(final RequestCallback callBackListener) {
        // The method returns at once. The callback may be null and is invoked later on the main
        // thread, so callers must not expect a result when this method returns.
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("login_token", UserManager.getInstance().getToken());

        // The anonymous TypeToken subclass keeps the full generic type ResultInfo<Boolean>, which
        // a plain class literal would lose, so the data is parsed as Boolean. subscribeOn moves
        // the network call to the IO scheduler and observeOn delivers the Subscriber callbacks on
        // the main thread.
        NetRequest.get(TaoQuanApplication.getInstance())
                .request(ApiUrls.getInstance().buildCancelUrl(),
                        new TypeToken<ResultInfo<Boolean>>() {
                        }.getType(),
                        params,
                        RxBasePresenter.getHeaders(),
                        RxBasePresenter.refreshing,
                        RxBasePresenter.loadingMore,
                        RxBasePresenter.empty
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<Boolean>>() {

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors end here. The cause is only printed, and the
                        // caller gets the fixed code -1 with a connection message.
                        e.printStackTrace();
                        if (callBackListener != null) {
                            callBackListener.onFailure(-1, "请求失败,请检查网络连接状态");
                        }
                    }

                    // Nothing to do here, because the outcome is already reported from onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResultInfo<Boolean> resultInfo) {
                        if (resultInfo != null) {
                            // Only code 1 counts as success. The Boolean data is passed on even if
                            // it is null or false, so the caller decides what it means. Any other
                            // code, for example 0, becomes onFailure(0, msg) with the server's
                            // message.
                            if (1 == resultInfo.getCode()) {
                                if (callBackListener != null) {
                                    callBackListener.onSuccess(resultInfo.getData());
                                }
                            } else {
                                if (callBackListener != null) {
                                    callBackListener.onFailure(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            }
                        } else {
                            // A null result body is treated the same as a network failure.
                            if (callBackListener != null) {
                                callBackListener.onFailure(-1, "请求失败,请检查网络连接状态");
                            }
                        }
                    }
                });
    }


    /**
     * 自动登录
     */

    public static void autoLogin(final RequestCallback callBackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("login_token", UserManager.getInstance().getToken());

        // Same request pipeline as accountCancellation, but the body is parsed as
        // ResultInfo<UserInfo>.
        NetRequest.get(TaoQuanApplication.getInstance())
                .request(ApiUrls.getInstance().buildAutoLoginUrl(),
                        new TypeToken<ResultInfo<UserInfo>>() {
                        }.getType(),
                        params,
                        RxBasePresenter.getHeaders(),
                        RxBasePresenter.refreshing,
                        RxBasePresenter.loadingMore,
                        RxBasePresenter.empty
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<UserInfo>>() {

                    @Override
                    public void onError(Throwable e) {
                        // Unlike accountCancellation, the error is not printed, and the caller
                        // only sees code -1.
                        if (callBackListener != null) {
                            callBackListener.onFailure(-1, "请求失败,请检查网络连接状态");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResultInfo<UserInfo> resultInfo) {
                        if (resultInfo != null) {
                            if (1 == resultInfo.getCode()) {
                                // Success also needs a user object. Code 1 with null data becomes
                                // onFailure(-1, msg), so onSuccess always receives a non-null
                                // UserInfo.
                                if (resultInfo.getData() != null) {
                                    if (callBackListener != null) {
                                        callBackListener.onSuccess(resultInfo.getData());
                                    }
                                } else {
                                    if (callBackListener != null) {
                                        callBackListener.onFailure(-1, resultInfo.getMsg());
                                    }
                                }
                            } else {
                                if (callBackListener != null) {
                                    callBackListener.onFailure(resultInfo.getCode(), resultInfo.getMsg());
                                }
                            }
                        } else {
                            if (callBackListener != null) {
                                callBackListener.onFailure(-1, "请求失败,请检查网络连接状态");
                            }
                        }
                    }
                });
    }

}
