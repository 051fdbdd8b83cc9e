/*
 * Captures the generic type ResultInfo<SettlementRecordBean> so that getType() lets the response
 * be deserialized into that exact parameterized type.
 */
package app.order.presenter;

import com.caltafen.order.bean.SettlementRecordBean;
import com.net.securityhttp.domain.ResultInfo;

public class SettlementTypeToken extends com.google.gson.reflect.TypeToken<ResultInfo<SettlementRecordBean>>{
    private final SettlementPresenterImpl presenter;

    public SettlementTypeToken(SettlementPresenterImpl presenter) {
        this.presenter = presenter;
    }

}
