/*
 * Rx action that receives the outcome of a phone binding step for LoginActivity. On true it copies
 * the phone and the inviter binding state from UserManager into the user info, with bind_invite as
 * "1" or "0", then completes login with the stored login type. False does nothing.
 */
package app.login.handler;

import app.mvp.presenter.UserManager;

import com.caltafen.bean.UserInfo;
import com.caltafen.login.ui.LoginActivity;

/**
 * 绑定手机号结果动作
 */
public class PhoneBindResultAction implements rx.functions.Action1<Boolean> {

    private final LoginActivity activity;
    private final UserInfo userInfo;
    private final int loginType;

    public PhoneBindResultAction(
            LoginActivity activity,
            UserInfo userInfo,
            int loginType
    ) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.loginType = loginType;
    }

    @Override
    public void call(Boolean result) {
        if (result) {
            userInfo.setPhone(UserManager.getInstance().getPhone());
            userInfo.setBind_invite(UserManager.getInstance().isBindInviter() ? "1" : "0");
            LoginActivity.completeLogin(activity, userInfo, loginType);
        }
    }
}
