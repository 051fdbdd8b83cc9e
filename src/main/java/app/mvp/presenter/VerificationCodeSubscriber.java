/*
 * Turns the send-SMS response into RequestCallback calls. onSuccess receives the VerificationInfo
 * only for code 1 with data present; everything else goes to onFailure. A null callBackListener
 * makes every outcome silent.
 */
package app.mvp.presenter;

import app.common.listener.RequestCallback;

import com.caltafen.user.model.bean.VerificationInfo;
import com.net.securityhttp.domain.ResultInfo;

import rx.Subscriber;

public class VerificationCodeSubscriber extends Subscriber<ResultInfo<VerificationInfo>> {
    public final AccountPresenter presenter;
    public final RequestCallback callBackListener;

    public VerificationCodeSubscriber(AccountPresenter accountPresenter, RequestCallback requestCallback) {
        this.presenter = accountPresenter;
        this.callBackListener = requestCallback;
    }

    /**
     * Nothing happens on completion, since every outcome is reported from onNext or onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        // A transport error becomes code -1 with a fixed message, the same report given for a null
        // response.
        if (callBackListener != null) {
            callBackListener.onFailure(-1, "请求失败,请检查网络连接状态");
        }
    }

    @Override
    public void onNext(ResultInfo<VerificationInfo> resultInfo) {
        if (resultInfo != null) {
            if (1 != resultInfo.getCode()) {
                if (callBackListener != null) {
                    callBackListener.onFailure(resultInfo.getCode(), resultInfo.getMsg());
                    return;
                }
                return;
            } else if (resultInfo.getData() == null || resultInfo.getData() == null) {
                if (callBackListener != null) {
                    callBackListener.onFailure(resultInfo.getCode(), resultInfo.getMsg());
                    return;
                }
                return;
            } else {
                if (callBackListener != null) {
                    callBackListener.onSuccess(resultInfo.getData());
                    return;
                }
                return;
            }
        }
        if (callBackListener != null) {
            callBackListener.onFailure(-1, "请求失败,请检查网络连接状态");
        }
    }
}
