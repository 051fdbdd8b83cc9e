/*
 * Handles the nickname-update reply for AccountPresenter and holds the submitted nickname until
 * the server answers. It clears the name-submitting flag first, then acts only if getAccountView
 * returns a view. A null reply toasts a network-failure message.
 */
package app.mvp.presenter;

import app.mvp.contract.BindAccountContract;
import app.storage.MessageUtils;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * @description 账户详情修改绑定，请求返回更新信息的结果回调。
 */
public class ModifyNicknameCallback implements Action1<ResultInfo<JSONObject>> {

    public final AccountPresenter presenter;

    public final String nickname;

    public ModifyNicknameCallback(AccountPresenter accountPresenter, String nickname) {
        this.presenter = accountPresenter;
        this.nickname = nickname;
    }

    @Override
    public void call(ResultInfo<JSONObject> resultInfo) {
        AccountPresenter.setSubmittingName(this.presenter, false);
        if (AccountPresenter.getAccountView(this.presenter) != null) {
            // complete() runs before the result is examined, so it is called for success, for
            // error codes and for null replies alike.
            AccountPresenter.getAlipayView(this.presenter).complete();
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    // On success the new nickname is stored; the server message is
                    // toasted for any code.
                    UserManager.getInstance().setNickname(this.nickname);
                    ((BindAccountContract.BindAccountView) AccountPresenter.getVerifyView(this.presenter)).showAuthResult(resultInfo.getData());
                }
                MessageUtils.showFilteredToast(resultInfo.getMsg());
            } else {
                MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
            }
        }
    }

}
