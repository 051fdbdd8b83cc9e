package app.mvp.presenter;

import app.storage.MessageUtils;
import app.mvp.contract.LoginContract;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * Handles a login-flow response. Code 1 hands the data to onLoginSuccess; any other code only
 * shows the server message.
 */
public class SimpleResultCallback implements rx.functions.Action1<ResultInfo<JSONObject>> {
    public final LoginPresenterImpl presenter;

    public SimpleResultCallback(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }

    @Override
    public void call(ResultInfo<JSONObject> resultInfo) {
        // Reset before the view check, so it happens even when the view is gone.
        LoginPresenterImpl.setLoginLoading(this.presenter, false);
        if (LoginPresenterImpl.getLoginView(this.presenter) != null) {
            LoginPresenterImpl.getLoginViewToComplete(this.presenter).complete();
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    ((LoginContract.LoginView) LoginPresenterImpl.getLoginViewForData(this.presenter)).onLoginSuccess(resultInfo.getData());
                    return;
                }
                MessageUtils.showFilteredToast(resultInfo.getMsg());
                return;
            }
            // A null result is treated as a network failure.
            MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
        }
    }
}
