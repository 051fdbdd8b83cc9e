/*
 * Submits a withdrawal and hands the reply, together with the requested amount, to
 * WithdrawalSubscriber. The static accessors here expose the loading flag and the view to that
 * handler. The loading flag set in submitWithdrawal stays true until it is reset through
 * setLoading, so at most one submission is in flight.
 */
package app.mvp.presenter;

import android.text.TextUtils;

import java.util.Map;

import app.config.ApiUrls;
import app.mvp.contract.WithdrawalContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @description 提现功能 Presenter 实现类。
 */
public class WithdrawPresenter extends RxBasePresenter<WithdrawalContract.WithdrawalView>
        implements WithdrawalContract.WithdrawalPresenter<WithdrawalContract.WithdrawalView> {

    // 供回调类访问加载状态与 View 的辅助方法。
    public static boolean setLoading(WithdrawPresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    /**
     * All these accessors, including getView, return the same mView.
     */
    public static ViewContracts.CompletionListener getViewForData(WithdrawPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForEmpty(WithdrawPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForMessage(WithdrawPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForFailure(WithdrawPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void submitWithdrawal(String applyAmount, String phone, String code) {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        // The amount, phone and code are each optional. An empty amount is left out, and the phone
        // is sent only together with a non-empty code. For example, an amount of 100 with no code
        // sends just apply_amount and type beside the defaults.
        if (!TextUtils.isEmpty(applyAmount)) {
            params.put("apply_amount", applyAmount);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("phone", phone);
            params.put("code", code);
        }
        params.put("type", "2");
        // The amount goes to WithdrawalSubscriber as well as into the parameters, and the reply is
        // observed on the main thread.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(
                    ApiUrls.getInstance().buildWithDrawUrl(),
                    new WithdrawalTypeToken(this).getType(),
                    params,
                    getHeaders(),
                    refreshing,
                    loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawalSubscriber(this, applyAmount)));
    }

    public static ViewContracts.CompletionListener getView(WithdrawPresenter presenter) {
        return presenter.mView;
    }

}
