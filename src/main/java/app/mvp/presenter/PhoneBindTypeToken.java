package app.mvp.presenter;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * getType() of this instance is the response type requested by submitAccountDetail.
 */
public class PhoneBindTypeToken extends c.h.b.b.a_2<ResultInfo<JSONObject>> {
    public final AccountPresenter presenter;

    public PhoneBindTypeToken(AccountPresenter accountPresenter) {
        this.presenter = accountPresenter;
    }
}
