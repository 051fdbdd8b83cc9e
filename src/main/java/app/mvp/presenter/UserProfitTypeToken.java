package app.mvp.presenter;

import com.caltafen.user.model.bean.UserProfitBean;
import com.net.securityhttp.domain.ResultInfo;

import c.h.b.b.a_2;

/**
 * Instantiated only to supply getType() for the earnings request's ResultInfo<UserProfitBean>.
 */
public class UserProfitTypeToken extends a_2<ResultInfo<UserProfitBean>> {
    public final UserProfitPresenterImpl presenter;
    public UserProfitTypeToken(UserProfitPresenterImpl userProfitPresenterImpl) {
        this.presenter = userProfitPresenterImpl;
    }
}
