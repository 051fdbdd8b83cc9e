package app.ui.callbacks;

import com.caltafen.user.ui.BindPhoneActivity;
import com.caltafen.view.widget.CountdownBotton;

/**
 * 绑定手机号码倒计时监听器
 */
public class BindPhoneCountdownListener implements CountdownBotton.OnCountdownListener {
    public final BindPhoneActivity activity;

    public BindPhoneCountdownListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownFinished() {
        // When the countdown ends, the activity's get-code step is called at once.
        BindPhoneActivity.invokeGetCode(activity);
    }
}
