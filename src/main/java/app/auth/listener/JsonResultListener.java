package app.auth.listener;

import org.json.JSONObject;

/**
 * Answer of an authorisation that hands back JSON (WechatAuthManager): the login, the account
 * settings and the withdrawal screens send the JSON on to the backend.
 */
public interface JsonResultListener {

    void onSuccess(JSONObject result);

    void onFailure(int code, String error);
}
