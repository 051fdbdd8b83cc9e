package app.mvp.presenter;

import com.caltafen.user.model.bean.AlipayInfoBean;
import com.net.securityhttp.domain.ResultInfo;

/**
 * getType() of this instance is the response type requested by bindAlipay.
 */
public class AlipayInfoTypeToken extends com.google.gson.reflect.TypeToken<ResultInfo<AlipayInfoBean>> {
    public final AccountPresenter presenter;

    public AlipayInfoTypeToken(AccountPresenter accountPresenter) {
        this.presenter = accountPresenter;
    }
}
