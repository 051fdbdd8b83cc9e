package app.mvp.presenter;

import com.google.gson.reflect.TypeToken;

import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;

/**
 * Instantiated only to supply getType() for the WeChat binding's ResultInfo<JSONObject> response.
 */
public class BindWeixinTypeToken extends TypeToken<ResultInfo<JSONObject>> {
    public final BindPlatformPresenterImpl presenter;
    public BindWeixinTypeToken(BindPlatformPresenterImpl bindPlatformPresenterImpl) {
        this.presenter = bindPlatformPresenterImpl;
    }
}
