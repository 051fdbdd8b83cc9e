/*
 * Receives the result of the account-cancel request. Both outcomes close the progress dialog.
 * Success logs the user out, posts "loginOut" with "user_change" on the event bus and finishes the
 * activity, while failure shows the error text as a long message.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.UserAcountActivity;

import app.login.impl.EventBusHelper;
import app.common.listener.RequestCallback;
import app.mvp.presenter.UserManager;
import app.storage.MessageUtils;

/** 到后台注销 回调 */
public class CancelAccountListener implements RequestCallback {

    public final UserAcountActivity activity;

    public CancelAccountListener(UserAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.closeProgressDialog();
        UserManager.getInstance().logout();
        EventBusHelper.getInstance().post("loginOut", "user_change");
        activity.finish();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.closeProgressDialog();
        MessageUtils.showLongMessage(errorMsg);
    }
}
