/*
 * Reloads withdrawal records from the first page on the data view's retry. It shows the loading
 * view, resets the page index, and asks the presenter for that page.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.WithdrawalRecordActivity;
import com.caltafen.view.layout.DataChangeView;

/**
 * 提现记录刷新监听器
 */
public class WithdrawalRecordRefreshListener implements DataChangeView.OnRetryListener {
    public final WithdrawalRecordActivity activity;

    public WithdrawalRecordRefreshListener(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // A missing presenter or a load already in progress makes the retry do nothing.
        if (WithdrawalRecordActivity.getPresenter(activity) != null && !WithdrawalRecordActivity.getPresenter(activity).isLoading()) {
            WithdrawalRecordActivity.getDataView(activity).showLoading();
            // Resetting to 1 makes a retry start over however far load-more had advanced.
            WithdrawalRecordActivity.setPageIndex(activity, 1);
            WithdrawalRecordActivity.getPresenter(activity).loadWithdrawalRecords(WithdrawalRecordActivity.getPageIndex(activity));
        }
    }
}
