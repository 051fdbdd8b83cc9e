/*
 * Requests share data for one goods item and sends the reply to ShareCreateCallback.
 * loadShareCreate sets loading, so repeat calls are dropped until the callback clears it. It adds
 * item_id to the default parameters, fetches with the type from ShareCreateTypeToken and observes
 * on the main thread. The static getters let the callback read mView and set loading, and every
 * view getter returns the same mView.
 */
package app.goods.presenter;

import app.config.ApiUrls;
import app.goods.contract.ShareContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class ShareCreatePresenter extends RxBasePresenter<ShareContract.ShareCreateView> implements ShareContract.Presenter<ShareContract.ShareCreateView> {

    // 供ShareCreateCallback访问presenter的状态和视图
    public static boolean setLoading(ShareCreatePresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static ViewContracts.CompletionListener getSuccessView(ShareCreatePresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getErrorView(ShareCreatePresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getCodeErrorView(ShareCreatePresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getDataErrorView(ShareCreatePresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getNetworkErrorView(ShareCreatePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void loadShareCreate(String goodId) {
        // A call made while a request is in flight is dropped, not queued.
        if (loading) return;
        loading = true;
        Map<String, String> params = getDefaultParams();
        params.put("item_id", goodId);
        String url = ApiUrls.getInstance().buildCreateTaoPwdUrl();
        // The type token tells the request to parse the reply as ResultInfo<ShareCreateBean>.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(url, new ShareCreateTypeToken(this).getType(), params, RxBasePresenter.getHeaders(), RxBasePresenter.refreshing, RxBasePresenter.loadingMore, RxBasePresenter.empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareCreateCallback(this)));
    }

    public static ViewContracts.CompletionListener getView(ShareCreatePresenter presenter) {
        return presenter.mView;
    }
}
