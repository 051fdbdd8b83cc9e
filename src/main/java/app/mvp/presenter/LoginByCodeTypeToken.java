package app.mvp.presenter;

import com.google.gson.reflect.TypeToken;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * Instantiated only to supply getType() for the code login's ResultInfo<JSONObject> response.
 */
public class LoginByCodeTypeToken extends TypeToken<ResultInfo<JSONObject>> {
    public final LoginPresenterImpl presenter;
    public LoginByCodeTypeToken(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }
}
