/*
 * Pairs a paged withdrawal-record loader with a view that receives the record list items, an empty
 * state, or an error code and message.
 */
package app.mvp.contract;

import app.ui.base.ViewContracts;

import com.caltafen.user.model.bean.WithdrawalRecordBean;

import java.util.List;

public interface WithdrawalRecordContract {

    interface WithdrawalRecordView extends ViewContracts.CompletionListener{

        void showWithdrawalRecords(List<WithdrawalRecordBean.ListBean> beanList);

        void showError(int code, String msg);

        void showEmpty();
    }

    interface WithdrawalRecordPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        /**
         * The page number is the only input.
         */
        void loadWithdrawalRecords(int page);

    }
}
