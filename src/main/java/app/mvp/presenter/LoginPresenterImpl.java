package app.mvp.presenter;

import app.config.ApiUrls;
import app.mvp.contract.LoginContract.LoginPresenter;
import app.mvp.contract.LoginContract.LoginView;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import c.k.a.c.a.a_2;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Both login routes share one loading flag, so only one login request runs at a time.
 */
public class LoginPresenterImpl extends RxBasePresenter<LoginView> implements LoginPresenter<LoginView> {

    // Accessors for the subscriber classes, which cannot reach the protected presenter state directly
    public static boolean setLoginLoading(LoginPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static ViewContracts.CompletionListener getLoginViewToComplete(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getLoginViewForData(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCodeLoginView(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCodeLoginViewToComplete(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCodeLoginViewForData(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    @Override
    public void loginByPassword(String verifyCode) {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        // verifyCode must be non-null; its bytes use the platform default charset before
        // a_2.encode.
        params.put("user_auth_info", a_2.encode(verifyCode.getBytes()));
        // Password login posts to the buildBindTaobaoUrl endpoint; SimpleResultCallback receives the
        // response.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(
                ApiUrls.getInstance().buildBindTaobaoUrl(),
                new LoginTypeToken(this).getType(),
                params,
                getHeaders(), refreshing, loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleResultCallback(this)));
    }

    @Override
    public void loginByCode(String code) {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        // code must be non-null; it is encoded the same way as the password credential.
        params.put("user_auth_info", a_2.encode(code.getBytes()));
        // Code login posts to the buildBindWeixinUrl endpoint; LoginByCodeSubscriber resets
        // loading and informs the view.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(
                ApiUrls.getInstance().buildBindWeixinUrl(),
                new LoginByCodeTypeToken(this).getType(),
                params,
                getHeaders(), refreshing, loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginByCodeSubscriber(this)));
    }

    public static ViewContracts.CompletionListener getLoginView(LoginPresenterImpl presenter) {
        return presenter.mView;
    }

    /**
     * Used by LoginByCodeSubscriber; it has the same effect as setLoginLoading.
     */
    public static boolean setLoading(LoginPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }
}
