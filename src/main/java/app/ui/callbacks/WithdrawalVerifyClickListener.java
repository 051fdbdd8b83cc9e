/*
 * Checks the entered code when the verify button is tapped. An empty code shows a toast and shakes
 * the input. A non-empty code is pushed into WithdrawVerifyGate's subject, which is then
 * completed, and the screen closes.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.mvp.presenter.WithdrawVerifyGate;
import app.storage.MessageUtils;
import com.caltafen.user.ui.WithdrawalVerifyActivity;

/**
 * 提现验证点击监听器
 */
public class WithdrawalVerifyClickListener implements View.OnClickListener {
    public final WithdrawalVerifyActivity activity;

    public WithdrawalVerifyClickListener(WithdrawalVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(WithdrawalVerifyActivity.getRequestToken(activity))) {
            MessageUtils.showFilteredToast("验证码不能为空");
            // The shake is skipped when the activity has no animation loaded, though the toast
            // still shows.
            if (WithdrawalVerifyActivity.getShakeAnimation(activity) != null) {
                WithdrawalVerifyActivity.getCodeInput(activity).startAnimation(WithdrawalVerifyActivity.getShakeAnimation(activity));
            }
        } else {
            WithdrawVerifyGate.getInstance().getOrCreateSubject().onNext(WithdrawalVerifyActivity.getRequestToken(activity));
            // onCompleted must follow onNext, because once an Rx subject completes, later values
            // are not delivered.
            WithdrawVerifyGate.getInstance().getOrCreateSubject().onCompleted();
            activity.finish();
        }
    }
}
