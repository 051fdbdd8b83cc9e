package app.start.config;

import app.common.listener.RequestCallback;
import app.config.ApiUrls;
import app.net.NetRequest;
import app.storage.AppUtils;
import app.ui.base.RxBasePresenter;

import com.caltafen.base.TaoQuanApplication;

import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class ApiClient {

    /**
     * Asks for the newest APK. The callback (on the main thread) gets the UpdataApkInfo only when
     * its version_code is above versionCode; 0 stands for the installed version.
     */
    public static void requestUpdateInfo(int versionCode, RequestCallback callback) {
        NetRequest.get(TaoQuanApplication.getInstance())
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildUpdateInfoUrl(),
                        new UpdateResultType().getType(),
                        new HashMap<String, String>(), RxBasePresenter.getHeaders(), RxBasePresenter.refreshing,
                        RxBasePresenter.loadingMore, RxBasePresenter.empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdateCallback(callback, versionCode != 0 ? versionCode : AppUtils.getVersionCode()));
    }
}
