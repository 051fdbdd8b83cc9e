package app.ui.callbacks;

import com.caltafen.user.ui.WithdrawalVerifyActivity;
import com.caltafen.view.widget.CountdownBotton;

/**
 * 提现验证倒计时监听器
 */
public class WithdrawalVerifyCountdownListener implements CountdownBotton.OnCountdownListener {
    public final WithdrawalVerifyActivity activity;

    public WithdrawalVerifyCountdownListener(WithdrawalVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownClick() {
        // A tap on the code button (possible once no countdown runs) calls the activity's code request.
        WithdrawalVerifyActivity.requestVerifyCode(activity);
    }
}
