/*
 * Click handler for the phone login screen's submit button; it passes the tap to
 * LoginPhoneActivity.triggerSubmitLogin for the activity it was built with.
 */
package app.login.handler;

import android.view.View;

import com.caltafen.login.ui.LoginPhoneActivity;

/**
 * 提交登录点击
 */
public class SubmitLoginClickListener implements View.OnClickListener {

    private final LoginPhoneActivity activity;

    public SubmitLoginClickListener(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoginPhoneActivity.triggerSubmitLogin(activity);
    }
}
