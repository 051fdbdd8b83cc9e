/*
 * Confirm handler for the logout dialog. On confirm it logs out locally, posts the
 * loginOut/user_change event, closes the activity and then ends the Taobao session; cancel does
 * nothing.
 */
package app.ui.callbacks;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.caltafen.user.ui.UserAcountActivity;

import app.login.impl.EventBusHelper;
import ui.dialog.QuireDialog;
import app.mvp.presenter.UserManager;

public class LogoutConfirmListener extends QuireDialog.ConfirmDialogListener {
    public final UserAcountActivity activity;

    public LogoutConfirmListener(UserAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        UserManager.getInstance().logout();
        EventBusHelper.getInstance().post("loginOut", "user_change");
        // finish() runs before the Taobao logout, whose callback still receives this activity.
        this.activity.finish();
        // The Taobao session ends too; its receipt repeats the app's logout.
        AlibcLogin.getInstance().logout(new UserLogoutCallback(this.activity));
    }
}
