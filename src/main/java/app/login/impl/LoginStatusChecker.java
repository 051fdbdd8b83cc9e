/*
 * Answers whether the user is logged in as a Single. checkLogin subscribes through
 * LoginStatusEmitter, which succeeds at once when logged in and otherwise leaves its emitter
 * stored here and opens the login screen. emitLoginSuccess later completes that stored emitter
 * with true and clears it. The field holds one emitter, so only the latest pending subscriber is
 * kept.
 */
package app.login.impl;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class LoginStatusChecker {
    public static LoginStatusChecker instance;
    public SingleEmitter<Boolean> emitter;

    public static SingleEmitter<Boolean> getEmitter(LoginStatusChecker checker) {
        return checker.emitter;
    }

    public static LoginStatusChecker getInstance() {
        if (null == instance) {
            instance = new LoginStatusChecker();
        }

        return instance;
    }

    /**
     * 获取当前的登录状态
     */
    public Single<Boolean> checkLogin() {
        // The Single runs LoginStatusEmitter again on every subscribe, and subscribeOn makes that
        // run, including starting the login screen, happen on the main thread.
        return Single.create(new LoginStatusEmitter(this))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 通知等待中的订阅者登录成功
     */
    public void emitLoginSuccess() {
        // With no pending subscriber this does nothing, and clearing the field stops a second call
        // from emitting twice.
        if (null != emitter) {
            emitter.onSuccess(true);
            emitter = null;
        }
    }

    public static SingleEmitter<Boolean> setEmitter(LoginStatusChecker checker, SingleEmitter<Boolean> emitter) {
        checker.emitter = emitter;
        return emitter;
    }

}
