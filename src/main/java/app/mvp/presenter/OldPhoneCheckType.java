/*
 * Captures ResultInfo<CheckOldPhoneBean> through Gson's TypeToken subclassing, so getType()
 * supplies the full parameterized response type to a request.
 */
package app.mvp.presenter;

import com.caltafen.user.model.bean.CheckOldPhoneBean;
import com.net.securityhttp.domain.ResultInfo;

import com.google.gson.reflect.TypeToken;

/**
 * @description 请求返回类型处理。
 */
public class OldPhoneCheckType extends TypeToken<ResultInfo<CheckOldPhoneBean>> {

    public final AccountPresenter presenter;

    public OldPhoneCheckType(AccountPresenter presenter) {
        this.presenter = presenter;
    }

}
