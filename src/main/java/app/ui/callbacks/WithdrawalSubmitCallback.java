/*
 * Receives a token and either submits the withdrawal or starts WeChat-binding authorization. When
 * isBindWeixin is true, it shows a progress message and passes the amount, the stored phone and
 * the token to the presenter. Otherwise it asks the activity to request authorization.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import app.mvp.presenter.UserManager;
import app.storage.MessageUtils;
import com.caltafen.user.ui.WithdrawalActivity;
import rx.functions.Action1;

/**
 * 提现提交回调
 */
public class WithdrawalSubmitCallback implements Action1<String> {
    public final WithdrawalActivity activity;

    public WithdrawalSubmitCallback(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String token) {
        // A null or empty token ends the call with nothing shown.
        if (TextUtils.isEmpty(token)) return;
        
        try {
            if (WithdrawalActivity.isBindWeixin(activity)) {
                activity.showProgress("提现校验中...", true);
                WithdrawalActivity.getPresenter(activity).submitWithdrawal(WithdrawalActivity.getAmount(activity), UserManager.getInstance().getPhone(), token);
            } else {
                WithdrawalActivity.requestWeixinAuth(activity);
            }
        } catch (NumberFormatException e) {
            // Any NumberFormatException from the branch above ends up here and is reported as a
            // prompt to enter the amount.
            e.printStackTrace();
            MessageUtils.showFilteredToast("请输入提现金额");
        }
    }
}
