package app.mvp.presenter;

import com.caltafen.user.model.bean.WithdrawalBean;
import com.net.securityhttp.domain.ResultInfo;

import c.h.b.b.a_2;

/**
 * Instantiated only to supply getType() for the withdrawal request's ResultInfo<WithdrawalBean>.
 */
public class WithdrawalTypeToken extends a_2<ResultInfo<WithdrawalBean>> {
    public final WithdrawPresenter presenter;
    public WithdrawalTypeToken(WithdrawPresenter withdrawPresenter) {
        this.presenter = withdrawPresenter;
    }
}
