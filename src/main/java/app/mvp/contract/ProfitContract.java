/*
 * Pairs a profit loader keyed by a time-type string with a view that gets either a UserProfitBean
 * or an error code and message.
 */
package app.mvp.contract;

import app.ui.base.ViewContracts;

import com.caltafen.user.model.bean.UserProfitBean;

public interface ProfitContract {

    interface ProfitView extends ViewContracts.CompletionListener{

        void showProfit(UserProfitBean profitBean);

        void showError(int code, String msg);
    }

    interface ProfitPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        /**
         * UserProfitPresenterImpl sends timeType as the time_type parameter and ignores calls
         * while one is pending.
         */
        void loadProfit(String timeType);

    }
}
