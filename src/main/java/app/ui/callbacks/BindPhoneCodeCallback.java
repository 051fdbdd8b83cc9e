/*
 * Handles the result of the phone-binding code request. Both outcomes hide the loading indicator
 * and show a toast: the server message on failure, a fixed sent notice on success. A successful
 * VerificationInfo result also starts the activity's countdown button, if it has one, from the
 * server's delay value or a default.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import app.common.listener.RequestCallback;
import com.caltafen.user.model.bean.VerificationInfo;
import com.caltafen.user.ui.BindPhoneActivity;
import app.storage.MessageUtils;

/**
 * 绑定手机号码获取验证码回调
 */
public class BindPhoneCodeCallback implements RequestCallback {
    public final BindPhoneActivity activity;

    public BindPhoneCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.hideLoading();
        MessageUtils.showFilteredToast(message);
    }

    @Override
    public void onSuccess(Object result) {
        activity.hideLoading();
        MessageUtils.showFilteredToast("验证码已发送至您的手机");
        
        if (result != null && result instanceof VerificationInfo) {
            VerificationInfo info = (VerificationInfo) result;
            if (BindPhoneActivity.getCountdownButton(activity) != null) {
                // This default is used when delay_time is empty; a delay_time of "90" would start
                // the countdown from 90 instead.
                int time = 60;
                if (!TextUtils.isEmpty(info.getDelay_time())) {
                    time = Integer.parseInt(info.getDelay_time());
                }
                BindPhoneActivity.getCountdownButton(activity).startCountdown(time);
            }
        }
    }
}
