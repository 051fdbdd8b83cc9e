/*
 * Handles the JSON result of a third-party authorization for LoginActivity. Success dismisses the
 * progress dialog and passes the whole JSON text to the presenter's login as type 3. Failure
 * dismisses the dialog, logs the code and error, and shows the error text in a toast.
 */
package app.login.handler;

import app.auth.listener.JsonResultListener;
import app.storage.LogUtils;
import app.storage.MessageUtils;

import com.caltafen.login.ui.LoginActivity;

import org.json.JSONObject;

/**
 * 微信授权回调
 */
public class WechatAuthCallback implements JsonResultListener {

    private final LoginActivity activity;

    public WechatAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismissProgressDialog();
        LogUtils.d("LoginActivity", "onSuccess-->" + response.toString());
        LoginActivity.getPresenter(activity).login(response.toString(), 3);
    }

    @Override
    public void onFailure(int code, String error) {
        activity.dismissProgressDialog();
        LogUtils.d("LoginActivity", "onFailure-->code:" + code + ",error:" + error);
        MessageUtils.showFilteredToast(error);
    }
}
