/*
 * Stand-in for com.alibaba.baichuan.trade.biz.login.AlibcLogin of the Alibaba Baichuan SDK (served
 * only by Alibaba's own repository). Taobao sign-in is not rebuilt: showLogin signs in, without a
 * sign-in page, to the account set with setAccount (tests do) or else to this install's own Taobao
 * account (an id made once and kept in the stand-in's preferences, after AlibcTradeSDK.asyncInit gave
 * the context; before that there is none and showLogin answers onFailure). It opens a session for the
 * account (a fresh session id each time) and answers onSuccess. Callers serialise
 * getSession() with Gson and send it to the backend (TaobaoAuthCallback, TaobaoLoginCallback);
 * logout ends the session (UserLogoutCallback). Answers come on the main thread, as after the
 * real sign-in screen.
 */
package com.alibaba.baichuan.trade.biz.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;

import java.util.UUID;

public class AlibcLogin {

    /** Code passed to onFailure when no Taobao account is available. */
    public static final int NO_ACCOUNT = -1;

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private static String accountNick;

    private static String accountOpenId;

    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** The Taobao account showLogin signs in to; null values mean none. */
    public static void setAccount(String nick, String openId) {
        accountNick = nick;
        accountOpenId = openId;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        final String openId = accountOpenId != null ? accountOpenId : installOpenId();
        // This install's account is named after its id, e.g. 淘宝用户1a2b.
        final String nick = accountOpenId != null || openId == null ? accountNick : "淘宝用户" + openId.substring(3, 7);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null) {
                    callback.onFailure(NO_ACCOUNT, "no Taobao account on this device");
                    return;
                }
                session = new Session(nick, openId, UUID.randomUUID().toString());
                System.out.println("AlibcLogin stand-in: Taobao session opened for " + nick);
                callback.onSuccess(0, openId, nick);
            }
        });
    }

    /** This install's Taobao account id, made on first use; null before the SDK was initialised. */
    private static String installOpenId() {
        if (AlibcTradeSDK.context == null) {
            return null;
        }
        SharedPreferences prefs = AlibcTradeSDK.context.getSharedPreferences("alibc_login_stand_in", Context.MODE_PRIVATE);
        String openId = prefs.getString("open_id", null);
        if (openId == null) {
            openId = "tb-" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("open_id", openId).apply();
        }
        return openId;
    }

    public void logout(final AlibcLoginCallback callback) {
        session = null;
        System.out.println("AlibcLogin stand-in: Taobao session ended");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0, null, null);
            }
        });
    }

    public Session getSession() {
        return session;
    }

    public boolean isLogin() {
        return session != null;
    }

    /** The signed-in Taobao user; field names are what the backend receives as JSON. */
    public static class Session {

        public final String nick;

        public final String openId;

        public final String openSid;

        Session(String nick, String openId, String openSid) {
            this.nick = nick;
            this.openId = openId;
            this.openSid = openSid;
        }
    }
}
