package app.mvp.presenter;

import app.config.ApiUrls;
import app.mvp.contract.BindPlatformContract.BindPlatformPresenter;
import app.mvp.contract.BindPlatformContract.BindPlatformView;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import c.k.a.c.a.a_2;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Both bindings share one loading flag, so only one bind request runs at a time.
 */
public class BindPlatformPresenterImpl extends RxBasePresenter<BindPlatformView> implements BindPlatformPresenter<BindPlatformView> {

    // Accessors for the subscriber classes, which cannot reach the protected presenter state directly
    public static boolean setTaobaoLoading(BindPlatformPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static ViewContracts.CompletionListener getTaobaoViewToComplete(BindPlatformPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getTaobaoViewForData(BindPlatformPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getWeixinView(BindPlatformPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getWeixinViewToComplete(BindPlatformPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getWeixinViewForData(BindPlatformPresenterImpl presenter) {
        return presenter.mView;
    }

    @Override
    public void bindTaobao(String session) {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        // session must be non-null; its bytes use the platform default charset before
        // a_2.encode.
        params.put("user_auth_info", a_2.encode(session.getBytes()));
        // The Taobao binding posts to the buildBindTaobaoUrl endpoint; BindTaobaoCallback receives the
        // response.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(
                ApiUrls.getInstance().buildBindTaobaoUrl(),
                new BindTaobaoTypeToken(this).getType(),
                params,
                getHeaders(), refreshing, loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindTaobaoCallback(this)));
    }

    @Override
    public void bindWeixin(String authInfo) {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        // authInfo must be non-null; it is encoded the same way as the Taobao session.
        params.put("user_auth_info", a_2.encode(authInfo.getBytes()));
        // The WeChat binding posts to the buildBindWeixinUrl endpoint; BindWeixinSubscriber resets
        // loading and informs the view.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(
                ApiUrls.getInstance().buildBindWeixinUrl(),
                new BindWeixinTypeToken(this).getType(),
                params,
                getHeaders(), refreshing, loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindWeixinSubscriber(this)));
    }

    public static ViewContracts.CompletionListener getTaobaoView(BindPlatformPresenterImpl presenter) {
        return presenter.mView;
    }

    /**
     * Used by BindWeixinSubscriber; it has the same effect as setTaobaoLoading.
     */
    public static boolean setLoading(BindPlatformPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }
}
