package app.mvp.presenter;

import app.mvp.contract.LoginContract.LoginView;
import app.storage.MessageUtils;

import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

import org.json.JSONObject;

/**
 * Handles the code login response for LoginPresenterImpl.
 */
public class LoginByCodeSubscriber implements Action1<ResultInfo<JSONObject>> {
    public final LoginPresenterImpl presenter;

    public LoginByCodeSubscriber(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }

    @Override
    public void call(ResultInfo<JSONObject> resultInfo) {
        // Cleared before the view check, so another login can start even after the view has gone.
        LoginPresenterImpl.setLoading(this.presenter, false);
        if (LoginPresenterImpl.getCodeLoginView(this.presenter) != null) {
            LoginPresenterImpl.getCodeLoginViewToComplete(this.presenter).complete();
            // A null result is treated as a failed request and only shows a toast.
            if (resultInfo != null) {
                // Code 1 means success; any other code shows the server message and no view
                // callback.
                if(resultInfo.getCode() == 1){
                    ((LoginView) LoginPresenterImpl.getCodeLoginViewForData(this.presenter)).onLoginByCodeSuccess(resultInfo.getData());
                }else {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                }
                return;
            }
            MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
        }
    }
}
