package app.ui.callbacks;

import com.caltafen.user.ui.UserAcountActivity;

import app.auth.listener.JsonResultListener;
import app.storage.LogUtils;
import app.storage.MessageUtils;

import org.json.JSONObject;

public class UserAccountCallback implements JsonResultListener {
    public final UserAcountActivity activity;

    public UserAccountCallback(UserAcountActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading indicator is hidden, then the raw JSON string is handed to the presenter's
     * bindWeixin (the WeChat binding).
     */
    @Override
    public void onSuccess(JSONObject result) {
        this.activity.dismissLoading();
        // result must be non-null, since toString is called on it here.
        LogUtils.d("UserAcountActivity", "onSuccess-->" + result.toString());
        UserAcountActivity.getPresenter(this.activity).bindWeixin(result.toString());
    }

    @Override
    public void onFailure(int code, String error) {
        // On failure the error is only logged and shown. Nothing is sent to the presenter.
        this.activity.dismissLoading();
        LogUtils.d("UserAcountActivity", "onFailure-->code:" + code + ",error:" + error);
        MessageUtils.showFilteredToast(error);
    }
}
