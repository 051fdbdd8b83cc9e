package app.mvp.contract;

import app.ui.base.ViewContracts;

import org.json.JSONObject;

public interface LoginContract {


    /**
     * Password and code logins report success through separate callbacks, each given the response
     * data.
     */
    interface LoginView extends ViewContracts.CompletionListener{

        void onLoginSuccess(JSONObject data);

        void onLoginByCodeSuccess(JSONObject data);
    }

    interface LoginPresenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void loginByPassword(String verifyCode);

        void loginByCode(String code);
    }
}
