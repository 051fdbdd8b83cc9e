/*
 * Turns a WeChat authorisation code into JSON for the listener through one or two platform
 * requests. The profile request uses the token reply's access_token and openid.
 */
package app.core.wechat.auth;

import app.auth.listener.JsonResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import wechat.WechatPlatform;

/**
 * The WeChat app's answer to WechatAuthManager.authorize: trades the code for the token reply and,
 * if asked for, that for the profile. A platform error (errcode) goes to onFailure with its code.
 */
public class WechatCodeCallback implements WechatPlatform.AuthCallback {

    public final String appId;
    public final String appSecret;
    public final boolean withUserInfo;
    public final JsonResultListener listener;

    public WechatCodeCallback(String appId, String appSecret, boolean withUserInfo, JsonResultListener listener) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.withUserInfo = withUserInfo;
        this.listener = listener;
    }

    @Override
    public void onCode(String code) {
        try {
            JSONObject token = new JSONObject(WechatPlatform.accessToken(appId, appSecret, code));
            // A reply with errcode is reported before any token field is read.
            if (token.has("errcode")) {
                listener.onFailure(token.getInt("errcode"), token.optString("errmsg"));
                return;
            }
            if (!withUserInfo) {
                listener.onSuccess(token);
                return;
            }
            // A token reply lacking access_token or openid throws JSONException, which ends in the
            // catch below.
            JSONObject user = new JSONObject(WechatPlatform.userInfo(token.getString("access_token"), token.getString("openid")));
            if (user.has("errcode")) {
                listener.onFailure(user.getInt("errcode"), user.optString("errmsg"));
                return;
            }
            listener.onSuccess(user);
        } catch (JSONException e) {
            // -1 marks replies that could not be parsed or lacked a required field.
            listener.onFailure(-1, "微信授权数据解析失败");
        }
    }

    @Override
    public void onError(int errCode, String errStr) {
        // Errors from the WeChat app itself reach the listener with their code unchanged.
        listener.onFailure(errCode, errStr);
    }
}
