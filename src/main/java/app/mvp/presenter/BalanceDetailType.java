package app.mvp.presenter;

import com.caltafen.user.model.bean.BalanceDetailBean;
import com.net.securityhttp.domain.ResultInfo;

import c.h.b.b.a_2;

public class BalanceDetailType extends a_2<ResultInfo<BalanceDetailBean>> {

    public final BalanceDetailPresenter presenter;

    /**
     * Built per request to supply the response type for fetchWithRetryHeaders.
     */
    public BalanceDetailType(BalanceDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
