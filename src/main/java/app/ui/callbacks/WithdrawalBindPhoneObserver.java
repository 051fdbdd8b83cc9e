/*
 * Asks the withdrawal activity to fetch account data again, with a progress text, when the emitted
 * value is true. A false value does nothing.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.WithdrawalActivity;

public class WithdrawalBindPhoneObserver implements rx.functions.Action1<Boolean> {

    public final WithdrawalActivity activity;

    public WithdrawalBindPhoneObserver(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean isBound) {
        if (isBound) {
            activity.fetchAccount("提现信息更新中…");
        }
    }
}
