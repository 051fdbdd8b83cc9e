/*
 * Completes Taobao authorization. On success it serializes the current Alibc session with Gson,
 * logs it, shows a loading indicator and hands the JSON to the presenter's bindTaobao. On failure
 * it logs the code and message and toasts the message.
 */
package app.ui.callbacks;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.caltafen.user.ui.UserAcountActivity;

import app.storage.LogUtils;
import app.storage.MessageUtils;

public class TaobaoLoginCallback implements AlibcLoginCallback {
    public final UserAcountActivity activity;

    public TaobaoLoginCallback(UserAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtils.i("UserAcountActivity", "失败 i：" + code + " s :" + msg);
        MessageUtils.showFilteredToast("淘宝授权失败 " + msg);
    }

    @Override
    public void onSuccess(int code, String openId, String userNick) {
        // The whole session is read from AlibcLogin and sent as one JSON string.
        String session = new com.google.gson.Gson().toJson(AlibcLogin.getInstance().getSession());
        LogUtils.i("UserAcountActivity", "获取淘宝用户信息: " + session);
        // Loading is shown before bindTaobao, so the indicator covers the bind request.
        this.activity.showLoading("绑定中...", true);
        UserAcountActivity.getPresenter(this.activity).bindTaobao(session);
    }
}
