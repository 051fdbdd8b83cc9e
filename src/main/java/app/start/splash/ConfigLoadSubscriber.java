/*
 * Handles the start-up config response for SplashActivity. A code of 1 with non-null data marks
 * the splash ready and stores the nav list and the examine_agent flag in AppConfig. It then caches
 * the bean and enters the main screen. Every other outcome marks the splash not ready and shows
 * the config error, and a stream error also shows that error.
 */
package app.start.splash;

import app.core.util.ApplicationManager;
import app.startup.AppConfig;

import com.caltafen.start.model.bean.ConfigBean;
import com.caltafen.start.ui.SplashActivity;
import com.net.securityhttp.domain.ResultInfo;

import rx.Subscriber;

public class ConfigLoadSubscriber extends Subscriber<ResultInfo<ConfigBean>> {
    public final SplashActivity activity;
    public ConfigLoadSubscriber(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        // Errors hide the loading indicator first; onNext never calls hideLoading.
        activity.hideLoading();
        SplashActivity.runShowConfigError(activity);
    }

    @Override
    public void onNext(ResultInfo<ConfigBean> response) {
        if (response != null) {
            if (1 == response.getCode()) {
                ConfigBean bean = response.getData();
                if(bean != null) {
                    SplashActivity.setReadyToProceed(activity, true);
                    AppConfig.getInstance().setNavList(bean.getNav().getList());
                    // Initialized is true only when examine_agent is exactly the string "1"; null
                    // or any other value gives false.
                    AppConfig.getInstance().setInitialized("1".equals(bean.getExamine_agent()));
                    // Cache the received config
                    ApplicationManager.getInstance()
                            .getCacheManager()
                            .put("app_config", bean, 42300);
                    // Runs only after AppConfig and the cache have been updated.
                    SplashActivity.runEnterMain(activity);
                } else {
                    SplashActivity.setReadyToProceed(activity, false);
                    SplashActivity.runShowConfigError(activity);
                }
            } else {
                 SplashActivity.setReadyToProceed(activity, false);
                 SplashActivity.runShowConfigError(activity);
            }
        } else {
            SplashActivity.setReadyToProceed(activity, false);
            SplashActivity.runShowConfigError(activity);
        }
    }
}
