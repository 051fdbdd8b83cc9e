package app.login.handler;

import com.caltafen.login.ui.LoginPhoneActivity;
import com.caltafen.view.widget.CountdownBotton;

/**
 * 倒计时按钮点击监听
 */
public class CountdownClickListener implements CountdownBotton.OnCountdownListener {

    private final LoginPhoneActivity activity;

    public CountdownClickListener(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownClick() {
        // A tap on the code button (possible once no countdown runs) makes the activity request a code.
        LoginPhoneActivity.triggerGetCode(activity);
    }
}
