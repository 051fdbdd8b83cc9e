package app.ui.callbacks;

import com.caltafen.user.ui.WithdrawalActivity;

public class WithdrawalLoadingObserver implements rx.functions.Action1<Boolean> {

    public final WithdrawalActivity activity;

    public WithdrawalLoadingObserver(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean isLoading) {
        // Only true triggers a fetch. A null value throws when unboxed.
        if (isLoading) {
            activity.fetchAccount("提现信息更新中…");
        }
    }
}
