package app.ui.callbacks;

import com.caltafen.user.ui.UserAcountActivity;

import app.auth.listener.JsonResultListener;
import app.storage.LogUtils;
import app.storage.MessageUtils;

import org.json.JSONObject;

public class UserAccountCallback implements JsonResultListener {
    public final UserAcountActivity activity;

    public UserAccountCallback(UserAcountActivity userAcountActivity) {
        this.activity = userAcountActivity;
    }

    /**
     * The loading indicator is hidden, then the raw JSON string is handed to the presenter's
     * bindWeixin (the WeChat binding).
     */
    @Override
    public void onSuccess(JSONObject jSONObject) {
        this.activity.dismissLoading();
        // jSONObject must be non-null, since toString is called on it here.
        LogUtils.d("UserAcountActivity", "onSuccess-->" + jSONObject.toString());
        UserAcountActivity.getPresenter(this.activity).bindWeixin(jSONObject.toString());
    }

    @Override
    public void onFailure(int i2, String str) {
        // On failure the error is only logged and shown. Nothing is sent to the presenter.
        this.activity.dismissLoading();
        LogUtils.d("UserAcountActivity", "onFailure-->code:" + i2 + ",error:" + str);
        MessageUtils.showFilteredToast(str);
    }
}
