package app.login.handler;

import com.caltafen.login.ui.LoginPhoneActivity;
import com.caltafen.view.widget.CountdownBotton;

/**
 * 倒计时完成监听
 */
public class CountdownFinishListener implements CountdownBotton.OnCountdownListener {

    private final LoginPhoneActivity activity;

    public CountdownFinishListener(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownClick() {
        // A tap on the code button (possible once no countdown runs) makes the activity request a code.
        LoginPhoneActivity.triggerGetCode(activity);
    }
}
