/*
 * Handles the bindAlipay result on the main thread. It clears the presenter's loading flag, ends
 * the view's progress, and then either shows the server message or passes the result to
 * showAuthResult as a JSONObject.
 */
package app.mvp.presenter;

import android.text.TextUtils;

import app.storage.MessageUtils;
import app.mvp.contract.BindAccountContract;

import com.caltafen.user.model.bean.AlipayInfoBean;
import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the bind-Alipay response from bindAlipay. mobile is the one passed to that call
 * and may be empty.
 */
public class AlipayBindCallback implements rx.functions.Action1<ResultInfo<AlipayInfoBean>> {
    public final AccountPresenter presenter;
    public final String mobile;

    public AlipayBindCallback(AccountPresenter accountPresenter, String mobile) {
        this.presenter = accountPresenter;
        this.mobile = mobile;
    }

    @Override
    public void call(ResultInfo<AlipayInfoBean> resultInfo) {
        // Cleared before the view check, so the next submit is accepted even after the view is
        // gone.
        AccountPresenter.setSubmittingAlipay(this.presenter, false);
        // getCodeView, getNicknameView and getLogoutView all return mView, so this one check
        // covers the calls below. With no view, nothing is shown.
        if (AccountPresenter.getCodeView(this.presenter) != null) {
            AccountPresenter.getNicknameView(this.presenter).complete();
            if (resultInfo != null) {
                if (resultInfo.getCode() != 1) {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                    return;
                }
                AlipayInfoBean data = resultInfo.getData();
                // An empty mobile means bindAlipay sent only the default params, and the
                // result is then tagged with action "getAlipay".
                if (TextUtils.isEmpty(this.mobile) && data != null) {
                    data.setAction("getAlipay");
                }
                // The bean is turned into JSON with Gson and reparsed so it fits showAuthResult. A
                // null data becomes the text "null", which JSONObject rejects, and that leads to
                // the parse-failure toast.
                String json = new com.google.gson.Gson().toJson(data);
                try {
                    ((BindAccountContract.BindAccountView) AccountPresenter.getLogoutView(this.presenter)).showAuthResult(new JSONObject(json));
                    return;
                } catch (JSONException e) {
                    MessageUtils.showFilteredToast("返回数据解析失败");
                    e.printStackTrace();
                    return;
                }
            }
            // Reached only for a null resultInfo.
            MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
        }
    }
}
