/*
 * Presenter that requests rebate orders and hands the parsed result to RebateOrderCallback. A
 * loading flag is set here and cleared by the callback, which keeps requests from overlapping. The
 * static accessors give the callback access to the inherited view and that flag. Every view
 * accessor returns the same mView, so a null check through one covers calls through another.
 */
package app.order.presenter;

import app.config.ApiUrls;
import app.net.NetRequest;
import app.order.contract.RebateOrderContract;
import app.ui.base.RxBasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class RebateOrderPresenterImpl extends RxBasePresenter<RebateOrderContract.RebateOrderView> implements RebateOrderContract.RebateOrderPresenter<RebateOrderContract.RebateOrderView> {

    public static boolean setLoading(RebateOrderPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static RebateOrderContract.RebateOrderView getViewForLoadMore(RebateOrderPresenterImpl presenter) {
        return presenter.mView;
    }

    public static RebateOrderContract.RebateOrderView getViewForEmpty(RebateOrderPresenterImpl presenter) {
        return presenter.mView;
    }

    public static RebateOrderContract.RebateOrderView getViewForNext(RebateOrderPresenterImpl presenter) {
        return presenter.mView;
    }

    public static RebateOrderContract.RebateOrderView getViewForError(RebateOrderPresenterImpl presenter) {
        return presenter.mView;
    }

    public static RebateOrderContract.RebateOrderView getViewForSuccess(RebateOrderPresenterImpl presenter) {
        return presenter.mView;
    }

    public static RebateOrderContract.RebateOrderView getViewForRetry(RebateOrderPresenterImpl presenter) {
        return presenter.mView;
    }

    public static RebateOrderContract.RebateOrderView getViewForFailure(RebateOrderPresenterImpl presenter) {
        return presenter.mView;
    }

    public static RebateOrderContract.RebateOrderView getViewForRefresh(RebateOrderPresenterImpl presenter) {
        return presenter.mView;
    }

    @Override
    public void loadRebateOrders(String date,String type,String orderType) {
        // A call made while a request is pending is ignored, not queued, so a filter or month
        // change during a load is not sent.
        if (this.loading) {
            return;
        }
        this.loading = true;
        Map<String, String> params = this.getDefaultParams();
        // The second argument is sent under the key status and the third under type, so callers
        // pass the status before the order type.
        params.put("status", type);
        params.put("date", date);
        params.put("type", orderType);
        // Results are observed on the main thread so the callback can update views.
        this.addSubscription(NetRequest.get(this.mContext).fetchWithRetryHeaders(ApiUrls.getInstance().buildPersonalOrderUrl(), new RebateOrderTypeToken(this).getType(), params, RxBasePresenter.getHeaders(), RxBasePresenter.refreshing, RxBasePresenter.loadingMore, RxBasePresenter.empty).observeOn(AndroidSchedulers.mainThread()).subscribe(new RebateOrderCallback(this)));
    }
}
