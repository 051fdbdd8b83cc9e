package app.mvp.presenter;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * getType() of this instance is the response type requested by bindMobile.
 */
public class PhoneBindTypeToken extends com.google.gson.reflect.TypeToken<ResultInfo<JSONObject>> {
    public final AccountPresenter presenter;

    public PhoneBindTypeToken(AccountPresenter accountPresenter) {
        this.presenter = accountPresenter;
    }
}
