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
        // Skipped while loading. The page is advanced through takeNextPage before the request.
        if (activity.getPresenter()!= null && !activity.getPresenter().isLoading()) {
            activity.takeNextPage();
            activity.getPresenter().loadSettlements(activity.getDate(), activity.getType());
        }
    }
}
