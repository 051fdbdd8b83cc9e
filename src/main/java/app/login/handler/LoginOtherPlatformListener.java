/*
 * Routes the platform picked in LoginOtherDialog for LoginActivity. Platform 1 opens
 * LoginPhoneActivity with the activity's invite code as the invite_code extra, platform 2 starts
 * the Alibc login, and any other value is only logged.
 */
package app.login.handler;

import app.jump.JumpRouter;
import app.storage.LogUtils;

import com.caltafen.login.ui.LoginActivity;
import com.caltafen.login.ui.LoginPhoneActivity;

/**
 * 平台选择监听
 */
public class LoginOtherPlatformListener implements LoginOtherDialog.PlatformSelectListener {

    private final LoginActivity activity;

    public LoginOtherPlatformListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlatformSelected(int platform) {
        LogUtils.i("LoginActivity", "onItemClick platform = " + platform);
        if (platform == 1) {
            JumpRouter.startActivityWithExtras(
                    LoginPhoneActivity.class.getName(),
                    "invite_code",
                    LoginActivity.getInviteCode(activity)
            );
        } else if (platform == 2) {
            LoginActivity.triggerAlibcLogin(activity);
        }
    }
}
