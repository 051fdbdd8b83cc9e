/*
 * Captures ResultInfo<JSONObject> via Gson's TypeToken subclassing, so getType() gives a request
 * the full expected response type.
 */
package app.mvp.presenter;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

/**
 * @description 请求返回类型处理。
 */
public class ModifyNicknameType extends TypeToken<ResultInfo<JSONObject>> {

    public final AccountPresenter presenter;

    public ModifyNicknameType(AccountPresenter presenter) {
        this.presenter = presenter;
    }

}
