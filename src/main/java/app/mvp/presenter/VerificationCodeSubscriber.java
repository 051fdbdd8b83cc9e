package app.mvp.presenter;

import app.common.listener.RequestCallback;

import com.caltafen.user.model.bean.VerificationInfo;
import com.net.securityhttp.domain.ResultInfo;

import rx.Subscriber;

/**
 * Forwards the send-SMS result to a RequestCallback. Every branch tolerates a null callback. Code
 * -1 is used only for transport errors and null results.
 */
public class VerificationCodeSubscriber extends Subscriber<ResultInfo<VerificationInfo>> {
    public final AccountPresenter presenter;
    public final RequestCallback callBackListener;

    public VerificationCodeSubscriber(AccountPresenter accountPresenter, RequestCallback requestCallback) {
        this.presenter = accountPresenter;
        this.callBackListener = requestCallback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        RequestCallback requestCallback = this.callBackListener;
        if (requestCallback != null) {
            // Transport errors report code -1 with a fixed network message.
            requestCallback.onFailure(-1, "请求失败,请检查网络连接状态");
        }
    }

    @Override
    public void onNext(ResultInfo<VerificationInfo> resultInfo) {
        if (resultInfo != null) {
            // Any code other than 1 passes the server's own code and message through.
            if (1 != resultInfo.getCode()) {
                RequestCallback requestCallback = this.callBackListener;
                if (requestCallback != null) {
                    requestCallback.onFailure(resultInfo.getCode(), resultInfo.getMsg());
                    return;
                }
                return;
            } else if (resultInfo.getData() == null || resultInfo.getData() == null) {
                RequestCallback requestCallback2 = this.callBackListener;
                if (requestCallback2 != null) {
                    requestCallback2.onFailure(resultInfo.getCode(), resultInfo.getMsg());
                    return;
                }
                return;
            } else {
                // Success requires code 1 and non-null data. onSuccess receives the
                // VerificationInfo itself.
                RequestCallback requestCallback3 = this.callBackListener;
                if (requestCallback3 != null) {
                    requestCallback3.onSuccess(resultInfo.getData());
                    return;
                }
                return;
            }
        }
        // A null result is reported like a transport error, with code -1.
        RequestCallback requestCallback4 = this.callBackListener;
        if (requestCallback4 != null) {
            requestCallback4.onFailure(-1, "请求失败,请检查网络连接状态");
        }
    }
}
