/*
 * Receives an update-check result and reports it to a RequestCallback. It reports success only
 * when the server code is 1 and the offered version_code is greater than the installed
 * versionCode. Every other case is reported as a failure, with the server's code or -1.
 */
package app.start.config;

import app.common.listener.RequestCallback;

import com.caltafen.start.model.bean.UpdataApkInfo;
import com.net.securityhttp.domain.ResultInfo;

import rx.Subscriber;

public final class UpdateCallback extends  Subscriber<ResultInfo<UpdataApkInfo>> {
    public final RequestCallback callBackListener;
    /**
     * Installed version to compare against. An equal version counts as failure: installed 12 and
     * offered 12 gives onFailure(-1, msg).
     */
    public final int versionCode;

    public UpdateCallback(RequestCallback callBackListener, int versionCode) {
        this.callBackListener = callBackListener;
        this.versionCode = versionCode;
    }

    public void onCompleted() {
    }

    /**
     * Any stream error maps to code -1 with a fixed network-error message. With a null listener it
     * is dropped silently.
     */
    public void onError(Throwable throwable) {
        if(null != this.callBackListener) {
            this.callBackListener.onFailure(-1, "请求失败,请检查网络连接状态");
        }

    }

    public void onNext(ResultInfo<UpdataApkInfo> response) {
        if(null != response) {
            if(1 == response.getCode()) {
                // Only report success when the server offers a newer version
                if(null != response.getData() && response.getData().getVersion_code() > this.versionCode) {
                    if(null != this.callBackListener) {
                        this.callBackListener.onSuccess(response.getData());
                    }
                } else if(null != this.callBackListener) {
                    this.callBackListener.onFailure(-1, response.getMsg());
                }
            } else if(null != this.callBackListener) {
                this.callBackListener.onFailure(response.getCode(), response.getMsg());
            }
        } else if(null != this.callBackListener) {
            this.callBackListener.onFailure(-1, "请求失败,请检查网络连接状态");
        }

    }
}
