/*
 * Subclasses Gson's TypeToken so that getType() yields ResultInfo<WithdrawalDetailBean> for
 * parsing detail responses; the presenter reference is not read within this class.
 */
package app.mvp.presenter;

import com.caltafen.user.model.bean.WithdrawalDetailBean;
import com.net.securityhttp.domain.ResultInfo;

import com.google.gson.reflect.TypeToken;

public class WithdrawalDetailTypeToken extends TypeToken<ResultInfo<WithdrawalDetailBean>> {
    public final WithdrawalDetailPresenterImpl presenter;
    public WithdrawalDetailTypeToken(WithdrawalDetailPresenterImpl withdrawalDetailPresenterImpl) {
        this.presenter = withdrawalDetailPresenterImpl;
    }
}
