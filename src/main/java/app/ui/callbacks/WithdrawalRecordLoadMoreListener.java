/*
 * Loads the next page of withdrawal records when the list asks for more. It advances the
 * activity's page index and then requests that page from the presenter.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.WithdrawalRecordActivity;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * 提现记录加载更多监听器
 */
public class WithdrawalRecordLoadMoreListener implements OnLoadMoreListener {
    public final WithdrawalRecordActivity activity;

    public WithdrawalRecordLoadMoreListener(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // This skips the request when there is no presenter yet or a load is already running, so
        // overlapping page requests are not started.
        if (WithdrawalRecordActivity.getPresenter(activity) != null && !WithdrawalRecordActivity.getPresenter(activity).isLoading()) {
            WithdrawalRecordActivity.incrementPageIndex(activity);
            // The index is advanced before this call, so from page 2 the request is for page 3.
            WithdrawalRecordActivity.getPresenter(activity).loadWithdrawalRecords(WithdrawalRecordActivity.getPageIndex(activity));
        }
    }
}
