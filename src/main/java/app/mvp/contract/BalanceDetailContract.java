package app.mvp.contract;

import app.ui.base.ViewContracts;

import com.caltafen.user.model.bean.BalanceDetailBean;

/**
 * View and presenter pair for balance detail; the view shows data, an empty state or an error
 * code.
 */
public interface BalanceDetailContract {


    interface BalanceDetailView extends ViewContracts.CompletionListener{

        void showEmpty();

        void showError(int code, String msg);

        void showBalanceDetail(BalanceDetailBean bean);
    }

    interface BalanceDetailPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        /**
         * The page and the type filter are passed straight through by the presenter.
         */
        void loadBalanceDetail(int page, String type);
    }
}
