/*
 * Receives the send-SMS result for the phone screen. Either outcome hides the loading indicator
 * and shows a toast, and success also starts the resend countdown.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.caltafen.user.model.bean.VerificationInfo;
import com.caltafen.user.ui.ModifyPhoneActivity;

import app.common.listener.RequestCallback;
import app.storage.MessageUtils;

public class ModifyPhoneCodeCallback implements RequestCallback {
    public final ModifyPhoneActivity activity;

    public ModifyPhoneCodeCallback(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        this.activity.dismissLoading();
        MessageUtils.showFilteredToast(message);
    }

    @Override
    public void onSuccess(Object result) {
        this.activity.dismissLoading();
        MessageUtils.showFilteredToast("验证码已发送至您的手机");
        // A result that is null or not a VerificationInfo still gets the sent-code toast, but no
        // countdown.
        if (result == null || !(result instanceof VerificationInfo)) {
            return;
        }
        VerificationInfo verificationInfo = (VerificationInfo) result;
        if (ModifyPhoneActivity.getCountdownButton(this.activity) != null) {
            // delay_time gives the seconds, falling back to 60 when null or empty. For example,
            // "30" counts 30, while text like "abc" makes parseInt throw.
            ModifyPhoneActivity.getCountdownButton(this.activity).startCountdown(TextUtils.isEmpty(verificationInfo.getDelay_time()) ? 60 : Integer.parseInt(verificationInfo.getDelay_time()));
        }
    }
}
