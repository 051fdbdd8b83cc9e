/*
 * Captures ResultInfo<BalanceDetailBean> through Gson's TypeToken subclassing, so getType() yields
 * the full parameterized type that the presenter passes to its request.
 */
package app.mvp.presenter;

import com.caltafen.user.model.bean.BalanceDetailBean;
import com.net.securityhttp.domain.ResultInfo;

import com.google.gson.reflect.TypeToken;

public class BalanceDetailType extends TypeToken<ResultInfo<BalanceDetailBean>> {

    public final BalanceDetailPresenter presenter;

    public BalanceDetailType(BalanceDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
