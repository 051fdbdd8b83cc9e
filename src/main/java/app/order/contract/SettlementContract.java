/*
 * Pairs a presenter that loads settlement records for a date and type with a view showing the
 * records, an empty state or a coded error.
 */
package app.order.contract;

import app.ui.base.ViewContracts;

import com.caltafen.order.bean.SettlementRecordBean;

public interface SettlementContract {
    interface SettlementPresenter<T> extends ViewContracts.PresenterLifecycle<T> {
        void loadSettlements(String date,String type);
    }
    interface SettlementView extends ViewContracts.CompletionListener{
        void showSettlements(SettlementRecordBean bean);
        void showEmpty();
        void showError(int code, String msg);
    }
}
