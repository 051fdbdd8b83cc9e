/*
 * Gives getType() the type ResultInfo<WithdrawalBean> through TypeToken subclassing; the
 * WithdrawPresenter passed in is only stored.
 */
package app.mvp.presenter;

import com.caltafen.user.model.bean.WithdrawalBean;
import com.net.securityhttp.domain.ResultInfo;

import com.google.gson.reflect.TypeToken;

public class WithdrawalTypeToken extends TypeToken<ResultInfo<WithdrawalBean>> {
    public final WithdrawPresenter presenter;
    public WithdrawalTypeToken(WithdrawPresenter withdrawPresenter) {
        this.presenter = withdrawPresenter;
    }
}
