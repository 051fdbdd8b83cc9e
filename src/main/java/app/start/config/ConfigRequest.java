package app.start.config;

import app.config.ApiUrls;
import app.mvp.presenter.UserManager;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.start.model.bean.ConfigBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public class ConfigRequest {

    /**
     * Fetches the start-up config for the current user. The user id goes in as the "userid" query
     * parameter. The result type object supplies the Type for ResultInfo<ConfigBean>. Headers and
     * the three RxBasePresenter flags are passed through unchanged.
     */
    public static Observable<ResultInfo<ConfigBean>> getConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserId());
        return NetRequest.get(TaoQuanApplication.getInstance())
                       .fetchWithRetryHeaders(ApiUrls.getInstance().buildConfigUrl(),
                               new ConfigResultType().getType(),
                               params, RxBasePresenter.getHeaders(), RxBasePresenter.refreshing,
                               RxBasePresenter.loadingMore, RxBasePresenter.empty);
    }

}
