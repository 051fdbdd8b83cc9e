/*
 * Fetches customer-service info with only the default parameters and hands the reply to
 * CustomerServiceCallback. That callback clears the loading flag and reaches the view through the
 * static accessors here.
 */
package app.mvp.presenter;

import java.util.Map;

import app.config.ApiUrls;
import app.mvp.contract.CustomerServiceContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @description 客服信息功能 Presenter 实现类。
 */
public class CustomerServicePresenter extends RxBasePresenter<CustomerServiceContract.CustomerServiceView>
        implements CustomerServiceContract.CustomerServicePresenter<CustomerServiceContract.CustomerServiceView> {

    // 供回调类访问加载状态与 View 的辅助方法。
    public static boolean setLoading(CustomerServicePresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    /**
     * All these accessors return the same mView, which the callback casts to CustomerServiceView.
     */
    public static ViewContracts.CompletionListener getViewForData(CustomerServicePresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForEmpty(CustomerServicePresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForFailure(CustomerServicePresenter presenter) {
        return presenter.mView;
    }

    /***
     * 获取客服信息。
     **/
    @Override
    public void getData() {
        // Ignores calls while a request is in flight; the callback resets loading once any reply
        // arrives.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        // No extra parameters are added. The type token, base-class headers and the refreshing,
        // loadingMore and empty flags go to the request, which is observed on the main thread for
        // view updates.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(ApiUrls.getInstance()
                        .buildServiceInfoUrl(),
                new CustomerServiceType(this).getType(), params, getHeaders(), refreshing,
                loadingMore, empty).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomerServiceCallback(this)));
    }

    public static ViewContracts.CompletionListener getView(CustomerServicePresenter presenter) {
        return presenter.mView;
    }
}
