/*
 * Sends the login request. A loading flag makes overlapping calls return early. The auth info is
 * encoded into the parameter map along with the login type. The presenter then subscribes on the
 * main thread to a retried fetch, whose result LoginResponseCallback handles. The static accessors
 * let that callback clear the flag and reach the view from outside the class.
 */
package app.login.impl;

import app.config.ApiUrls;
import app.login.contract.LoginContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenterImpl extends RxBasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter<LoginContract.LoginView> {

    /**
     * Returns the value it stores, so callers can use it inline.
     */
    public static boolean setLoading(LoginPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static ViewContracts.CompletionListener getViewForInvalidData(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForFailure(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForNullResult(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getView(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    @Override
    public void login(String userAuthInfo, int loginType) {

        // A second login while one is in flight is ignored; LoginResponseCallback clears the flag
        // when a result is delivered.
        if (loading) {
            return;
        }
        loading = true;

        Map<String, String> param = new HashMap<>();
        // getBytes uses the platform default charset before the bytes are encoded, and a null
        // userAuthInfo throws here.
        param.put("user_auth_info", c.k.a.c.a.a_2.encode(userAuthInfo.getBytes()));
        param.put("login_type", String.valueOf(loginType));

        // LoginResultType supplies the full generic type ResultInfo<UserInfo>, which a class
        // literal could not carry, and observeOn delivers the result on the main thread, where the
        // callback touches the view and shows toasts.
        addSubscription(NetRequest.get(mContext)
                .fetchWithRetry(ApiUrls.getInstance().buildLoginUrl(), new LoginResultType(this).getType(), param, refreshing, loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResponseCallback(this, loginType)));
    }


}
