package app.mvp.presenter;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

import c.h.b.b.a_2;

/**
 * @description 请求返回类型处理。
 */
public class ChangePhoneJsonType extends a_2<ResultInfo<JSONObject>> {

    public final AccountPresenter presenter;

    public ChangePhoneJsonType(AccountPresenter presenter) {
        // Built per request to supply the response type for fetchWithRetryHeaders.
        this.presenter = presenter;
    }

}
