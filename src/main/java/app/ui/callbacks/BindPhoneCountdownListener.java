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
    public void onCountdownClick() {
        // A tap on the code button (possible once no countdown runs) calls the activity's get-code step.
        BindPhoneActivity.requestCode(activity);
    }
}
