/*
 * Connects the settlement screen's swipe-to-refresh gesture to the activity, holding only the
 * activity reference it was built with.
 */
package app.order.settle.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltafen.order.ui.SettlementOrderActivity;

public class SettlementRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final SettlementOrderActivity activity;

    public SettlementRefreshListener(SettlementOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh() {
        // The swipe is handled entirely by the activity's refreshData(false).
        activity.refreshData(false);
    }
}
