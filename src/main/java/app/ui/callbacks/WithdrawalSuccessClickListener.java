/*
 * Sends a tap on the withdrawal success screen's button through the activity's onBackPressed, the
 * same exit its title-bar back control uses.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.WithdrawalSuccessActivity;

/**
 * 提现成功点击监听器
 */
public class WithdrawalSuccessClickListener implements View.OnClickListener {
    public final WithdrawalSuccessActivity activity;

    public WithdrawalSuccessClickListener(WithdrawalSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
