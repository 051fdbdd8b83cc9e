package app.mvp.presenter;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

import c.h.b.b.a_2;

/**
 * @description 请求返回类型处理。
 */
public class InviteCodeType extends a_2<ResultInfo<JSONObject>> {

    public final InviteCodePresenter presenter;

    /**
     * Built per request to supply the response type for fetchWithRetryHeaders.
     */
    public InviteCodeType(InviteCodePresenter presenter) {
        this.presenter = presenter;
    }

}
