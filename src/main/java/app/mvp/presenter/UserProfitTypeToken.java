/*
 * A TypeToken subclass whose getType() yields ResultInfo<UserProfitBean> for parsing; the stored
 * presenter is not read within this class.
 */
package app.mvp.presenter;

import com.caltafen.user.model.bean.UserProfitBean;
import com.net.securityhttp.domain.ResultInfo;

import com.google.gson.reflect.TypeToken;

public class UserProfitTypeToken extends TypeToken<ResultInfo<UserProfitBean>> {
    public final UserProfitPresenterImpl presenter;
    public UserProfitTypeToken(UserProfitPresenterImpl userProfitPresenterImpl) {
        this.presenter = userProfitPresenterImpl;
    }
}
