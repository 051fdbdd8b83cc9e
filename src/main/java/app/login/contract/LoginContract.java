/*
 * Pairs a login view, which receives the logged-in user and the login type, with a presenter whose
 * login call takes the auth info and that same type.
 */
package app.login.contract;

import app.ui.base.ViewContracts;

import com.caltafen.bean.UserInfo;

public interface LoginContract {
    public interface LoginView extends ViewContracts.CompletionListener {
        void onLoginSuccess(UserInfo data, int type);
    }

    public interface LoginPresenter<T> extends ViewContracts.PresenterLifecycle<T> {
        void login(String userAuthInfo, int type);

    }
}
