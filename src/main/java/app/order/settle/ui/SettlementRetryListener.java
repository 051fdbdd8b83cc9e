package app.order.settle.ui;

import com.caltafen.order.ui.SettlementOrderActivity;
import com.caltafen.view.layout.DataChangeView;

public class SettlementRetryListener implements DataChangeView.OnRefreshListener {
    private final SettlementOrderActivity activity;

    public SettlementRetryListener(SettlementOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Acts only when no request is in flight. The retry itself goes through
        // refreshData(true).
        if (activity.mPresenter != null && !activity.mPresenter.isLoading()) {
            activity.refreshData(true);
        }
    }
}
