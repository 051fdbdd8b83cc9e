package app.ui.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltafen.user.ui.WithdrawalRecordActivity;

/**
 * 提现记录下拉刷新监听器
 */
public class WithdrawalRecordSwipeListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WithdrawalRecordActivity activity;

    public WithdrawalRecordSwipeListener(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh delegates to loadData with false; the retry listener shows the
        // loading view itself instead.
        WithdrawalRecordActivity.requestLoadData(activity, false);
    }
}
