/*
 * Subclassing TypeToken keeps ResultInfo<UserInfo> available at runtime, so getType returns the
 * full parameterized type for parsing the login response.
 */
package app.login.impl;

import com.caltafen.bean.UserInfo;
import com.net.securityhttp.domain.ResultInfo;

/**
 * 登录接口返回数据的类型描述
 */
public class LoginResultType extends com.google.gson.reflect.TypeToken<ResultInfo<UserInfo>> {
    public final LoginPresenterImpl presenter;

    public LoginResultType(LoginPresenterImpl presenterInstance) {
        this.presenter = presenterInstance;
    }


}
