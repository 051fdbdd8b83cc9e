/*
 * Receives the result of the version check. Both outcomes close the progress dialog first. Failure
 * shows a filtered toast, while success ignores a null result or any result that is not an
 * UpdataApkInfo.
 */
package app.ui.callbacks;

import com.caltafen.start.model.bean.UpdataApkInfo;
import com.caltafen.user.ui.UserAcountActivity;

import app.common.listener.RequestCallback;
import app.startup.UpdateManager;
import app.storage.MessageUtils;

/** 版本更新 */
public class UpdateCheckListener implements RequestCallback {

    public final UserAcountActivity activity;

    public UpdateCheckListener(UserAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.closeProgressDialog();
        MessageUtils.showFilteredToast(errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        activity.closeProgressDialog();
        if (null == result) {
            return;
        }
        if (result instanceof UpdataApkInfo) {
            UpdataApkInfo info = (UpdataApkInfo) result;
            // Only an UpdataApkInfo result opens the update dialog, always with the flag true.
            UpdateManager.getInstance().showUpdateDialog(info, true);
        }
    }
}
