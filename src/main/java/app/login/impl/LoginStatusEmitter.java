/*
 * Runs for each subscription to checkLogin. It records its emitter in the checker, then either
 * succeeds immediately when the user is logged in, or starts the login screen and leaves the
 * emitter pending.
 */
package app.login.impl;

import app.jump.JumpRouter;
import app.mvp.presenter.UserManager;

import com.caltafen.login.ui.LoginActivity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class LoginStatusEmitter implements SingleOnSubscribe<Boolean> {
    public final LoginStatusChecker checker;

    public LoginStatusEmitter(LoginStatusChecker loginStatusChecker) {
        this.checker = loginStatusChecker;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
        // Stored before the check, so that emitLoginSuccess can reach it once login finishes.
        LoginStatusChecker.setEmitter(checker, emitter);

        if (UserManager.getInstance().isLogin()) {
            LoginStatusChecker.getEmitter(this.checker).onSuccess(true);
            // Cleared after success, so a later emitLoginSuccess does not fire this finished
            // emitter.
            LoginStatusChecker.setEmitter(checker, null);
        } else {
            // 未登录时跳转登录页，登录成功后由 emitLoginSuccess 回调
            JumpRouter.startActivityForClass(LoginActivity.class.getName());
        }
    }

}
