/*
 * Stand-in for the WeChat side of "sign in with WeChat", which can't be had here: the WeChat app (its
 * consent page hands the asking app a one-time authorisation code) and the WeChat open platform's sns
 * API (code + app id + secret give an access token and the openid; the token gives the user's
 * profile; answers are the platform's JSON, errors as {"errcode","errmsg"}). The user is this
 * install's own WeChat account: an id made once and kept in the stand-in's preferences. Its openid
 * differs per app id, its unionid does not, as on the platform. There is no consent page: the code
 * comes at once, on the main thread, as after switching back from WeChat.
 * Caller: app.core.wechat.auth.WechatAuthManager.
 */
package wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WechatPlatform {

    /** The answer of the WeChat app to an authorisation request. */
    public interface AuthCallback {

        void onCode(String code);

        void onError(int errCode, String errStr);
    }

    /** Codes not traded yet -> {app id, account}. */
    private static final Map<String, String[]> CODES = new ConcurrentHashMap<>();

    /** Access tokens -> {app id, account}. */
    private static final Map<String, String[]> TOKENS = new ConcurrentHashMap<>();

    private WechatPlatform() {
    }

    /** The WeChat app's authorisation for appId (scope snsapi_userinfo). */
    public static void requestCode(Context context, final String appId, final AuthCallback callback) {
        final String account = account(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    callback.onError(-1, "appid is empty");
                    return;
                }
                String code = UUID.randomUUID().toString().replace("-", "");
                CODES.put(code, new String[]{appId, account});
                callback.onCode(code);
            }
        });
    }

    /** sns/oauth2/access_token: a code is good once, for the app it was made for, with a secret. */
    public static String accessToken(String appId, String secret, String code) {
        String[] grant = code == null ? null : CODES.remove(code);
        if (grant == null || !grant[0].equals(appId)) {
            return error(40029, "invalid code");
        }
        if (secret == null || secret.isEmpty()) {
            return error(40125, "invalid appsecret");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, grant);
        try {
            return new JSONObject().put("access_token", token).put("expires_in", 7200)
                    .put("openid", openId(grant)).put("scope", "snsapi_userinfo")
                    .put("unionid", unionId(grant[1])).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** sns/userinfo of the token's user. */
    public static String userInfo(String accessToken, String openId) {
        String[] grant = accessToken == null ? null : TOKENS.get(accessToken);
        if (grant == null || !openId(grant).equals(openId)) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        try {
            return new JSONObject().put("openid", openId).put("nickname", "微信用户" + grant[1].substring(0, 4))
                    .put("sex", 0).put("headimgurl", "").put("unionid", unionId(grant[1])).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String account(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
        String account = prefs.getString("account", null);
        if (account == null) {
            account = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("account", account).apply();
        }
        return account;
    }

    private static String openId(String[] grant) {
        return "o" + UUID.nameUUIDFromBytes((grant[0] + "/" + grant[1]).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String unionId(String account) {
        return "u" + UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String error(int code, String msg) {
        try {
            return new JSONObject().put("errcode", code).put("errmsg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
