/*
 * Fetches the next batch when the list scrolls to its end, skipping while a request is pending.
 * The fragment's date is advanced to next_month on each success, and that date decides which month
 * comes next.
 */
package app.order.settle.ui;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class RebateLoadMoreListener implements OnLoadMoreListener {
    private final RebateOrderListFragment fragment;

    public RebateLoadMoreListener(RebateOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.mPresenter != null && !fragment.mPresenter.isLoading()) {
            fragment.page++;
            fragment.mPresenter.loadRebateOrders(fragment.date, fragment.status, fragment.orderType);
        }
    }
}
