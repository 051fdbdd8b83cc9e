/*
 * Handles the result of the AlibcLogin authorization started from LoginActivity. On success it
 * serializes the current AlibcLogin session to JSON with Gson, shows a progress dialog, and passes
 * the JSON to the presenter's login as type 1. On failure it logs and shows a toast.
 */
package app.login.handler;

import app.storage.LogUtils;
import app.storage.MessageUtils;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.caltafen.login.ui.LoginActivity;

/**
 * 淘宝授权回调
 */
public class TaobaoAuthCallback implements AlibcLoginCallback {

    private final LoginActivity activity;

    public TaobaoAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String userNick) {
        String result = new com.google.gson.Gson().toJson(AlibcLogin.getInstance().getSession());
        LogUtils.i("LoginActivity", "获取淘宝用户信息: " + result);
        // The dialog is shown before login is called with type 1.
        activity.showProgressDialog("登录中...", true);
        LoginActivity.getPresenter(activity).login(result, 1);
    }

    @Override
    public void onFailure(int code, String msg) {
        // The failure code only goes to the log; the user sees the message alone.
        LogUtils.i("LoginActivity", "失败 i：" + code + " s :" + msg);
        MessageUtils.showFilteredToast("淘宝授权失败 " + msg);
    }
}
