/*
 * Retries from the empty or error view. It restarts the spinner and reloads page 1 for the
 * fragment's current date, which may be a picked month or a next month rather than today's.
 */
package app.order.settle.ui;

import com.caltafen.view.layout.DataChangeView;

public class RebateRetryListener implements DataChangeView.OnRefreshListener {
    private final RebateOrderListFragment fragment;

    public RebateRetryListener(RebateOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.mPresenter != null && !fragment.mPresenter.isLoading()) {
            fragment.dataView.startLoading();
            fragment.page = 1;
            fragment.mPresenter.loadRebateOrders(fragment.date, fragment.status, fragment.orderType);
        }
    }
}
