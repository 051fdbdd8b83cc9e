/*
 * Handles the result of a verification code request for LoginPhoneActivity. Both outcomes dismiss
 * the progress dialog and show a toast. Success also starts the countdown button when the data is
 * a VerificationInfo and the button exists.
 */
package app.login.handler;

import android.text.TextUtils;

import app.common.listener.RequestCallback;
import app.storage.MessageUtils;

import com.caltafen.login.ui.LoginPhoneActivity;
import com.caltafen.user.model.bean.VerificationInfo;

/**
 * 验证码获取回调
 */
public class VerificationCallback implements RequestCallback {

    private final LoginPhoneActivity activity;

    public VerificationCallback(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.dismissProgressDialog();
        MessageUtils.showFilteredToast(msg);
    }

    @Override
    public void onSuccess(Object data) {
        activity.dismissProgressDialog();
        MessageUtils.showFilteredToast("验证码已发送至您的手机");
        if (data != null && data instanceof VerificationInfo) {
            VerificationInfo info = (VerificationInfo) data;
            if (LoginPhoneActivity.getCountdownButton(activity) != null) {
                // A delay_time of "90" passes 90 to startCountdown; a null or empty value passes
                // 60.
                int delay = !TextUtils.isEmpty(info.getDelay_time())
                        ? Integer.parseInt(info.getDelay_time())
                        : 60;
                LoginPhoneActivity.getCountdownButton(activity).startCountdown(delay);
            }
        }
    }
}
