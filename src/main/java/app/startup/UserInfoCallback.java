/*
 * Handles the auto-login result started by AppConfig.refreshSession. A failure logs the user out.
 * A UserInfo with a nickname is stored as the logged-in user, after the current user id and token
 * are copied into it.
 */
package app.startup;

import android.text.TextUtils;

import app.common.listener.RequestCallback;
import app.mvp.presenter.UserManager;

import com.caltafen.bean.UserInfo;

/**
 * 用户信息请求回调
 */
public class UserInfoCallback implements RequestCallback {

    public final AppConfig appConfig;

    /**
     * 构造方法
     *
     * @param appConfig 应用配置
     */
    public UserInfoCallback(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public void onFailure(int code, String msg) {
        // 清空登录信息
        UserManager.getInstance().logout();
    }

    @Override
    public void onSuccess(Object object) {
        if (object == null || !(object instanceof UserInfo)) {
            return;
        }
        // 保存当前登录用户的信息
        UserInfo loginUserInfo = (UserInfo) object;
        // A result without a nickname is ignored, so the stored user stays as it was.
        if (!TextUtils.isEmpty(loginUserInfo.getNickname())) {
            // Id and token are copied from UserManager, so the stored user keeps the current
            // session credentials.
            loginUserInfo.setUserid(UserManager.getInstance().getUserId());
            loginUserInfo.setUsertoken(UserManager.getInstance().getToken());
            UserManager.getInstance().setLoginUserInfo(loginUserInfo);
        }
    }
}
