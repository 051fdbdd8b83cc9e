/*
 * Handles one login result. It first clears the presenter's loading flag. Success needs code 1 and
 * a user with a non-empty id; it then stores a login flag in shared preferences and hands the user
 * and the login type to the view. Every other outcome shows a toast and calls complete on the view
 * instead.
 */
package app.login.impl;

import android.text.TextUtils;

import app.login.contract.LoginContract;
import app.storage.MessageUtils;
import app.storage.SharedPreferencesUtil;

import com.caltafen.bean.UserInfo;
import com.net.securityhttp.domain.ResultInfo;

public class LoginResponseCallback implements rx.functions.Action1<ResultInfo<UserInfo>> {
    public final LoginPresenterImpl presenter;
    public final int loginType;

    public LoginResponseCallback(LoginPresenterImpl presenterInstance, int authenticationType) {
        this.presenter = presenterInstance;
        this.loginType = authenticationType;
    }

    @Override
    public void call(ResultInfo<UserInfo> resultInfo) {
        // The flag is cleared before any branch runs, so a new login can start whatever the
        // outcome.
        LoginPresenterImpl.setLoading(this.presenter, false);

        if (resultInfo != null) {
            if (1 == resultInfo.getCode()) {
                // Code 1 alone is not enough: a missing user or an empty user id counts as a
                // failure.
                if (resultInfo.getData() != null && !TextUtils.isEmpty(resultInfo.getData().getUserid())) {

                    SharedPreferencesUtil.getInstance().putBoolean("login_app", true);
                    ((LoginContract.LoginView) LoginPresenterImpl.getView(this.presenter)).onLoginSuccess(resultInfo.getData(), this.loginType);
                } else {
                    MessageUtils.showFilteredToast("登录失败，请稍后重试");
                    LoginPresenterImpl.getViewForInvalidData(this.presenter).complete();
                }
            } else {
                // For any code other than 1, the message from the response is shown as the toast
                // text.
                MessageUtils.showFilteredToast(resultInfo.getMsg());
                LoginPresenterImpl.getViewForFailure(this.presenter).complete();
            }
        } else {
            // A null result gets its own fallback toast and still completes the view, so the
            // caller is never left waiting.
            MessageUtils.showFilteredToast("登录失败，请稍后重试~");
            LoginPresenterImpl.getViewForNullResult(this.presenter).complete();
        }
    }
}
