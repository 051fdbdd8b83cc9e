package app.mvp.presenter;

import c.h.b.b.a_2;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * Instantiated only to supply getType() for the code login's ResultInfo<JSONObject> response.
 */
public class LoginByCodeTypeToken extends a_2<ResultInfo<JSONObject>> {
    public final LoginPresenterImpl presenter;
    public LoginByCodeTypeToken(LoginPresenterImpl loginPresenterImpl) {
        this.presenter = loginPresenterImpl;
    }
}
