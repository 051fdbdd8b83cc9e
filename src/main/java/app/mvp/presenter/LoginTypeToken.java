package app.mvp.presenter;

import com.google.gson.reflect.TypeToken;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * Instantiated only to supply getType() for the password login's ResultInfo<JSONObject> response.
 */
public class LoginTypeToken extends TypeToken<ResultInfo<JSONObject>> {
    public final LoginPresenterImpl presenter;
    public LoginTypeToken(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }
}
