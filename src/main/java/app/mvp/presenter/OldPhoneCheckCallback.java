/*
 * Handles the old-phone check reply for AccountPresenter on the main thread, acting only when a
 * view is attached, and calls complete() before looking at the result. On code 1 it converts the
 * CheckOldPhoneBean to a JSONObject and passes it to showAuthResult. Other codes only toast the
 * server message, and a null reply only toasts a network failure.
 */
package app.mvp.presenter;

import app.mvp.contract.BindAccountContract;
import app.storage.MessageUtils;

import com.caltafen.user.model.bean.CheckOldPhoneBean;
import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * @description 请求返回结果回调处理。
 */
public class OldPhoneCheckCallback implements Action1<ResultInfo<CheckOldPhoneBean>> {

    public final AccountPresenter presenter;

    public OldPhoneCheckCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<CheckOldPhoneBean> resultInfo) {
        // Uses its own phone-check flag, separate from the one ModifyNicknameCallback clears.
        AccountPresenter.setSubmittingPhone(this.presenter, false);
        if (AccountPresenter.getBindPhoneView(this.presenter) != null) {
            AccountPresenter.getCodeView(this.presenter).complete();
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    // The bean is serialized to JSON text with Gson and reparsed as an org.json
                    // object, because showAuthResult takes a JSONObject. If parsing fails, it
                    // toasts a message and prints the stack trace instead of reaching the view.
                    String dataString = new com.google.gson.Gson().toJson(resultInfo.getData());
                    try {
                        ((BindAccountContract.BindAccountView) AccountPresenter.getUserView(this.presenter)).showAuthResult(new JSONObject(dataString));
                    } catch (JSONException e) {
                        MessageUtils.showFilteredToast("返回数据解析失败");
                        e.printStackTrace();
                    }
                } else {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                }
            } else {
                MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
            }
        }
    }
}
