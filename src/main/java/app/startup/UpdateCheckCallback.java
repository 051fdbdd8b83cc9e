/*
 * Receives the result of the update-info request made by AppConfig.refreshSession and passes a
 * valid UpdataApkInfo on to UpdateManager; other results and failures are ignored.
 */
package app.startup;

import app.common.listener.RequestCallback;

import com.caltafen.start.model.bean.UpdataApkInfo;

public class UpdateCheckCallback implements RequestCallback {

    public final AppConfig appConfig;

    /**
     * 构造方法
     *
     * @param appConfig 应用配置
     */
    public UpdateCheckCallback(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public void onSuccess(Object object) {
        // Any result that is not an UpdataApkInfo, including null, is dropped without notice.
        if (object == null || !(object instanceof UpdataApkInfo)) {
            return;
        }
        UpdataApkInfo apkInfo = (UpdataApkInfo) object;
        UpdateManager.getInstance().onUpdateInfo(apkInfo, false);
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
