package app.login.impl;

import d.a.F;
import d.a.G;

public class LoginStatusChecker {
    public static LoginStatusChecker instance;
    public G<Boolean> emitter;

    public static G<Boolean> getEmitter(LoginStatusChecker checker) {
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
    public F<Boolean> checkLogin() {
        // Each subscription runs LoginStatusEmitter again, with a fresh login check.
        return F.a(new LoginStatusEmitter(this))
                .b(d.a.a.b.b_2.mainThread());
    }

    /**
     * 通知等待中的订阅者登录成功
     */
    public void emitLoginSuccess() {
        // Does nothing when no check is pending. Clearing the emitter makes repeated calls
        // harmless.
        if (null != emitter) {
            emitter.onSuccess(true);
            emitter = null;
        }
    }

    public static G<Boolean> setEmitter(LoginStatusChecker checker, G<Boolean> emitter) {
        checker.emitter = emitter;
        return emitter;
    }

}
