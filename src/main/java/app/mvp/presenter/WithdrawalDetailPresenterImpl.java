/*
 * Loads one withdrawal record's details and delivers them to a WithdrawalDetailView.
 * loadWithdrawalDetail checks and sets the inherited loading flag, sends record_id and id_type
 * with the default parameters to the withdrawals-record URL, and subscribes a
 * WithdrawalDetailSubscriber on the main thread. The subscriber clears the flag through
 * setRequesting and reaches the view only via the static getters, all of which return the same
 * mView. Responses are parsed as ResultInfo<WithdrawalDetailBean> through
 * WithdrawalDetailTypeToken.
 */
package app.mvp.presenter;

import app.config.ApiUrls;
import app.mvp.contract.WithdrawalDetailContract.WithdrawalDetailPresenter;
import app.mvp.contract.WithdrawalDetailContract.WithdrawalDetailView;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class WithdrawalDetailPresenterImpl extends RxBasePresenter<WithdrawalDetailView> implements WithdrawalDetailPresenter<WithdrawalDetailView> {

    // Accessors for the subscriber classes, which cannot reach the protected presenter state directly
    public static boolean setRequesting(WithdrawalDetailPresenterImpl presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    public static ViewContracts.CompletionListener getViewToComplete(WithdrawalDetailPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForData(WithdrawalDetailPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForError(WithdrawalDetailPresenterImpl presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForFailure(WithdrawalDetailPresenterImpl presenter) {
        return presenter.mView;
    }

    @Override
    public void loadWithdrawalDetail(String recordId, String idType) {
        // A second call while one request is pending is dropped, even with a different recordId;
        // the flag is reset only when the subscriber runs.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        // Both ids are put as given, with no check for null or empty values.
        params.put("record_id", recordId);
        params.put("id_type", idType);
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(
                ApiUrls.getInstance().buildWithdrawalsRecord2Url(),
                new WithdrawalDetailTypeToken(this).getType(),
                params,
                getHeaders(), refreshing, loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawalDetailSubscriber(this)));
    }

    /**
     * The subscriber uses this only for its null check; it returns the same mView as the other
     * getters.
     */
    public static ViewContracts.CompletionListener getView(WithdrawalDetailPresenterImpl presenter) {
        return presenter.mView;
    }
}
