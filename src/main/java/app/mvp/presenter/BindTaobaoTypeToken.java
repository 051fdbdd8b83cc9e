package app.mvp.presenter;

import com.google.gson.reflect.TypeToken;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * Instantiated only to supply getType() for the Taobao binding's ResultInfo<JSONObject> response.
 */
public class BindTaobaoTypeToken extends TypeToken<ResultInfo<JSONObject>> {
    public final BindPlatformPresenterImpl presenter;
    public BindTaobaoTypeToken(BindPlatformPresenterImpl bindPlatformPresenterImpl) {
        this.presenter = bindPlatformPresenterImpl;
    }
}
