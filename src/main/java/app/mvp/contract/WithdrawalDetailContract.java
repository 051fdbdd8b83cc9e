/*
 * Pairs a loader for one withdrawal record's detail with a view that gets either a
 * WithdrawalDetailBean or an error code and message.
 */
package app.mvp.contract;

import app.ui.base.ViewContracts;

import com.caltafen.user.model.bean.WithdrawalDetailBean;

public interface WithdrawalDetailContract {

    interface WithdrawalDetailView extends ViewContracts.CompletionListener{

        void showWithdrawalDetail(WithdrawalDetailBean bean);

        void showError(int code, String msg);
    }

    interface WithdrawalDetailPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        /**
         * WithdrawalDetailPresenterImpl sends these as the record_id and id_type request
         * parameters.
         */
        void loadWithdrawalDetail(String recordId, String idType);

    }
}
