/*
 * Pairs a presenter that loads rebate orders for a date, status and type with a view showing the
 * list, an empty state or a coded error.
 */
package app.order.contract;

import app.ui.base.ViewContracts;

import com.caltafen.order.bean.RebateOrderBean;

public interface RebateOrderContract{
    interface RebateOrderPresenter<T> extends ViewContracts.PresenterLifecycle<T> {
        void loadRebateOrders(String date,String status,String type);
    }
    interface RebateOrderView extends ViewContracts.CompletionListener{
        void showRebateOrders(RebateOrderBean bean);
        void showEmpty();
        void showError(int code, String msg);
    }
}
