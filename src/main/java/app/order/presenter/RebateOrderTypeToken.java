/*
 * Captures the generic type ResultInfo<RebateOrderBean> so that getType() lets the response be
 * deserialized into that exact parameterized type.
 */
package app.order.presenter;

import com.caltafen.order.bean.RebateOrderBean;
import com.net.securityhttp.domain.ResultInfo;

public class RebateOrderTypeToken extends com.google.gson.reflect.TypeToken<ResultInfo<RebateOrderBean>> {
    private final RebateOrderPresenterImpl presenter;

    public RebateOrderTypeToken(RebateOrderPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
