/*
 * Receives the Baichuan logout result. Failure shows a toast with msg after a fixed prefix.
 * Success shows a toast, has the activity log out and exit, and then hides the logout button, in
 * that order.
 */
package app.ui.callbacks;

import android.view.View;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.caltafen.user.ui.UserAcountActivity;

import app.storage.MessageUtils;

/** 注销(阿百川) 回执 */
public class UserLogoutCallback implements AlibcLoginCallback {

    public final UserAcountActivity activity;

    public UserLogoutCallback(UserAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String msg) {
        MessageUtils.showFilteredToast("登出失败:" + msg);
    }

    @Override
    public void onSuccess(int code, String value, String extra) {
        MessageUtils.showFilteredToast("登出成功");
        UserAcountActivity.triggerLogoutAndExit(activity);
        UserAcountActivity.getLogoutButton(activity).setVisibility(View.GONE);
    }
}
