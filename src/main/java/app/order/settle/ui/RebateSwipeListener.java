/*
 * Forwards a swipe-to-refresh to the fragment's refreshData(false). The false is used because the
 * swipe layout already shows its own spinner.
 */
package app.order.settle.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RebateSwipeListener implements SwipeRefreshLayout.OnRefreshListener{
    private final RebateOrderListFragment fragment;

    public RebateSwipeListener(RebateOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        RebateOrderListFragment.requestRefreshData(fragment, false);
    }
}
