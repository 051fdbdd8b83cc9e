/*
 * Handles the bind-invite-code reply on the main thread: it clears loading, then acts only if a
 * view is attached. On code 1 it calls showEmpty, and the JSONObject body is not read. Other codes
 * toast the server message and call showError. A null reply only toasts a retry message and calls
 * no view method.
 */
package app.mvp.presenter;

import app.mvp.contract.BindInviterContract;
import app.storage.MessageUtils;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * @description 请求返回绑定推荐码的结果回调。
 */
public class InviteCodeCallback implements Action1<ResultInfo<JSONObject>> {

    public final InviteCodePresenter presenter;

    public InviteCodeCallback(InviteCodePresenter inviteCodePresenter) {
        this.presenter = inviteCodePresenter;
    }

    @Override
    public void call(ResultInfo<JSONObject> resultInfo) {

        // Cleared first, so a retry can be submitted even when no view is attached.
        InviteCodePresenter.setLoading(this.presenter, false);
        if (InviteCodePresenter.getView(this.presenter) != null) {
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    ((BindInviterContract.BindInviterView) InviteCodePresenter.getViewForData(this.presenter)).showEmpty();
                } else {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                    ((BindInviterContract.BindInviterView) InviteCodePresenter.getViewForEmpty(this.presenter)).showError(resultInfo.getCode(), resultInfo.getMsg());
                }
            } else {
                MessageUtils.showFilteredToast("网络请求失败，请重试~");
            }
        }
    }

}
