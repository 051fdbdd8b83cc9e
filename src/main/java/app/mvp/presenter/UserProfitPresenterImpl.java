/*
 * Loads the user's earnings for a time range and hands the outcome to a ProfitView. loadProfit
 * sets the inherited loading flag, sends the default parameters plus time_type to the earnings
 * URL, and subscribes a UserProfitSubscriber on the Android main thread. That subscriber clears
 * the flag through setRequesting and reaches the view through the static getters. The response is
 * parsed as ResultInfo<UserProfitBean> via UserProfitTypeToken.
 */
package app.mvp.presenter;

import app.config.ApiUrls;
import app.mvp.contract.ProfitContract.ProfitPresenter;
import app.mvp.contract.ProfitContract.ProfitView;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class UserProfitPresenterImpl extends RxBasePresenter<ProfitView> implements ProfitPresenter<ProfitView> {

    // Accessors for the subscriber classes, which cannot reach the protected presenter state directly
    public static boolean setRequesting(UserProfitPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static ViewContracts.CompletionListener getViewToComplete(UserProfitPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForData(UserProfitPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForError(UserProfitPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForFailure(UserProfitPresenterImpl presenter) {
        return presenter.mView;
    }

    @Override
    public void loadProfit(String timeType) {
        // Drops the call while a request is pending; the flag is reset only when
        // UserProfitSubscriber.call runs.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        params.put("time_type", timeType);
        // refreshing, loadingMore and empty are inherited state, passed to the request unchanged.
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(
                ApiUrls.getInstance().buildMyEarningsUrl(),
                new UserProfitTypeToken(this).getType(),
                params,
                getHeaders(), refreshing, loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserProfitSubscriber(this)));
    }

    /**
     * The subscriber uses this only for its null check; it returns the same mView as the other
     * getters.
     */
    public static ViewContracts.CompletionListener getView(UserProfitPresenterImpl presenter) {
        return presenter.mView;
    }
}
