/*
 * Requests one page of balance details and hands the reply to BalanceDetailCallback. That callback
 * reads and writes this presenter's loading flag and view through the static accessors here.
 * loadBalanceDetail sets loading to true and the callback sets it back to false, so only one
 * request runs at a time.
 */
package app.mvp.presenter;

import java.util.Map;

import app.config.ApiUrls;
import app.mvp.contract.BalanceDetailContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @description 余额明细功能 Presenter 实现类。
 */
public class BalanceDetailPresenter extends RxBasePresenter<BalanceDetailContract.BalanceDetailView>
        implements BalanceDetailContract.BalanceDetailPresenter<BalanceDetailContract.BalanceDetailView> {

    // 供回调类访问加载状态与 View 的辅助方法。
    public static boolean setLoading(BalanceDetailPresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    /**
     * Every getViewFor... accessor and getView return the same mView; the callback casts the
     * result to BalanceDetailView.
     */
    public static ViewContracts.CompletionListener getViewForData(BalanceDetailPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForEmpty(BalanceDetailPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForMessage(BalanceDetailPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForFailure(BalanceDetailPresenter presenter) {
        return presenter.mView;
    }

    /**
     * @param page 页码。
     * @param type 明细类型。
     */
    @Override
    public void loadBalanceDetail(int page, String type) {
        // A call made while a request is outstanding is dropped, not queued; a second page request
        // made before the first reply arrives does nothing.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        params.put("type", type);
        params.put("page", String.valueOf(page));
        // The type token gives the expected ResultInfo shape, and the base-class refreshing,
        // loadingMore and empty flags are passed through. Results are observed on the main thread
        // because the callback updates views.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(
                    ApiUrls.getInstance().buildDetailListUrl(),
                    new BalanceDetailType(this).getType(),
                    params,
                    getHeaders(),
                    refreshing,
                    loadingMore,
                    empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BalanceDetailCallback(this)));
    }

    public static ViewContracts.CompletionListener getView(BalanceDetailPresenter presenter) {
        return presenter.mView;
    }
}
