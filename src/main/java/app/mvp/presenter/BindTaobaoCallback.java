/*
 * Takes the result of the Taobao bind request once it is switched to the main thread, reaching the
 * presenter's loading flag and view only through its static accessors.
 */
package app.mvp.presenter;

import app.storage.MessageUtils;
import app.mvp.contract.BindPlatformContract;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * Handles the Taobao binding response. Code 1 hands the data to onTaobaoBound; any other code only
 * shows the server message.
 */
public class BindTaobaoCallback implements rx.functions.Action1<ResultInfo<JSONObject>> {
    public final BindPlatformPresenterImpl presenter;

    public BindTaobaoCallback(BindPlatformPresenterImpl bindPlatformPresenterImpl) {
        this.presenter = bindPlatformPresenterImpl;
    }

    @Override
    public void call(ResultInfo<JSONObject> resultInfo) {
        // Cleared first, whatever the outcome, so a later bindTaobao or bindWeixin is not refused
        // by the shared flag.
        BindPlatformPresenterImpl.setTaobaoLoading(this.presenter, false);
        // With no view attached, the result is dropped and nothing is shown.
        if (BindPlatformPresenterImpl.getTaobaoView(this.presenter) != null) {
            // Called before the branch, so the view gets complete() on success, server error and
            // failed request alike.
            BindPlatformPresenterImpl.getTaobaoViewToComplete(this.presenter).complete();
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    ((BindPlatformContract.BindPlatformView) BindPlatformPresenterImpl.getTaobaoViewForData(this.presenter)).onTaobaoBound(resultInfo.getData());
                    return;
                }
                MessageUtils.showFilteredToast(resultInfo.getMsg());
                return;
            }
            MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
        }
    }
}
