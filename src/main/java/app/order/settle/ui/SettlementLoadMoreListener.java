/*
 * Requests the next page of settlements from the activity's presenter, using the activity's date
 * and order type.
 */
package app.order.settle.ui;

import com.caltafen.order.ui.SettlementOrderActivity;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * 加载更多
 */
public class SettlementLoadMoreListener implements OnLoadMoreListener {
    private final SettlementOrderActivity activity;

    public SettlementLoadMoreListener(SettlementOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Skipped while loading. The page is advanced before the request.
        if (activity.mPresenter != null && !activity.mPresenter.isLoading()) {
            // The page count is not an argument to loadSettlements; the activity's date and
            // orderType select what is fetched.
            activity.page++;
            activity.mPresenter.loadSettlements(activity.date, activity.orderType);
        }
    }
}
