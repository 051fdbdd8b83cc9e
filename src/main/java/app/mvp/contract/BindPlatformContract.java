package app.mvp.contract;

import app.ui.base.ViewContracts;

import org.json.JSONObject;

public interface BindPlatformContract {


    /**
     * The Taobao and WeChat bindings report success through separate callbacks, each given the response
     * data.
     */
    interface BindPlatformView extends ViewContracts.CompletionListener{

        void onTaobaoBound(JSONObject data);

        void onWeixinBound(JSONObject data);
    }

    interface BindPlatformPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void bindTaobao(String session);

        void bindWeixin(String authInfo);
    }
}
