package app.login.handler;

import com.caltafen.login.ui.LoginPhoneActivity;
import com.caltafen.view.widget.CountdownBotton;

/**
 * 倒计时完成监听
 */
public class CountdownFinishListener implements CountdownBotton.OnCountdownFinishListener {

    private final LoginPhoneActivity activity;

    public CountdownFinishListener(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownFinished() {
        // When the countdown ends, triggerGetCode runs on the activity.
        LoginPhoneActivity.triggerGetCode(activity);
    }
}
