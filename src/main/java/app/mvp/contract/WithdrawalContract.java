package app.mvp.contract;

import app.ui.base.ViewContracts;

import com.caltafen.user.model.bean.WithdrawalBean;

public interface WithdrawalContract {


    /**
     * Which callback runs depends on the response code and on whether the subscriber holds a
     * non-empty apply amount.
     */
    interface WithdrawalView extends ViewContracts.CompletionListener{

        void showWithdrawal(WithdrawalBean bean);

        void showWithdrawalSuccess(WithdrawalBean bean);

        void showWithdrawalPending(WithdrawalBean bean);

    }

    interface WithdrawalPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void submitWithdrawal(String applyAmount,String phone, String code);

    }
}
