package app.ui.callbacks;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.caltafen.user.ui.UserAcountActivity;

import app.storage.LogUtils;
import app.storage.MessageUtils;

public class TaobaoLoginCallback implements AlibcLoginCallback {
    public final UserAcountActivity activity;

    public TaobaoLoginCallback(UserAcountActivity userAcountActivity) {
        this.activity = userAcountActivity;
    }

    @Override
    public void onFailure(int i2, String str) {
        LogUtils.i("UserAcountActivity", "失败 i：" + i2 + " s :" + str);
        // The SDK's error text is appended to the failure toast.
        MessageUtils.showFilteredToast("淘宝授权失败 " + str);
    }

    @Override
    public void onSuccess(int i2, String str, String str2) {
        // The whole AlibcLogin session is serialized and sent as the bind payload. The callback's
        // own arguments are not used.
        String session = new com.google.gson.Gson().toJson(AlibcLogin.getInstance().getSession());
        LogUtils.i("UserAcountActivity", "获取淘宝用户信息: " + session);
        // Loading is shown before bindTaobao, so the indicator covers the bind request.
        this.activity.showLoading("绑定中...", true);
        UserAcountActivity.getPresenter(this.activity).bindTaobao(session);
    }
}
