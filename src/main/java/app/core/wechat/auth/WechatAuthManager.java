package app.core.wechat.auth;

import android.app.Activity;

import app.auth.listener.JsonResultListener;

import wechat.WechatPlatform;

/**
 * Sign-in with WeChat: asks the WeChat app for an authorisation code, then WechatCodeCallback trades
 * it for the access token and, when asked for, the user's profile. The listener gets that JSON, which
 * the screens send to the backend as user_auth_info.
 */
public class WechatAuthManager {

    /**
     * The app's own WeChat registration, for the screens that get none from the server (login and
     * account settings; withdrawal gets appid and appsecret with its account info).
     */
    public static final String APP_ID = "YOUR_WX_APPID";
    public static final String APP_SECRET = "YOUR_WX_APPSECRET";

    public static WechatAuthManager instance;

    public static WechatAuthManager getInstance() {
        if (instance == null) {
            instance = new WechatAuthManager();
        }
        return instance;
    }

    /**
     * withUserInfo: true answers the profile (openid, unionid, nickname, headimgurl), false only the
     * token reply (access_token, openid, unionid).
     */
    public void authorize(Activity activity, String appId, String appSecret, boolean withUserInfo, JsonResultListener listener) {
        WechatPlatform.requestCode(activity, appId, new WechatCodeCallback(appId, appSecret, withUserInfo, listener));
    }
}
