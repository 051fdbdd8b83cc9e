/*
 * Handles the bindMobile result on the main thread, releasing the presenter's submit guard and
 * ending the view's progress before any message is shown.
 */
package app.mvp.presenter;

import app.storage.MessageUtils;
import app.mvp.contract.BindAccountContract;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * Handles the bind-mobile response from bindMobile. Code 1 shows the message and passes
 * the data to showAuthResult; any other code only shows the server message.
 */
public class PhoneBindCallback implements rx.functions.Action1<ResultInfo<JSONObject>> {
    public final AccountPresenter presenter;

    public PhoneBindCallback(AccountPresenter accountPresenter) {
        this.presenter = accountPresenter;
    }

    @Override
    public void call(ResultInfo<JSONObject> resultInfo) {
        // setSubmittingCode writes the same flag that bindMobile set, so the next submit is
        // accepted even when no view remains.
        AccountPresenter.setSubmittingCode(this.presenter, false);
        // getProfileView, getBindAlipayView and getBindPhoneView all return mView, so a null view
        // skips every toast.
        if (AccountPresenter.getProfileView(this.presenter) != null) {
            AccountPresenter.getBindAlipayView(this.presenter).complete();
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                    ((BindAccountContract.BindAccountView) AccountPresenter.getBindPhoneView(this.presenter)).showAuthResult(resultInfo.getData());
                    return;
                }
                MessageUtils.showFilteredToast(resultInfo.getMsg());
                return;
            }
            // Only a null resultInfo gets the fixed network-failure text.
            MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
        }
    }
}
