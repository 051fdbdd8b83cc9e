package app.order.presenter;

import com.caltafen.order.bean.SettlementRecordBean;
import com.net.securityhttp.domain.ResultInfo;

/**
 * Fixes the type argument ResultInfo<SettlementRecordBean> for getType(), which is passed to
 * fetchWithRetryHeaders.
 */
public class SettlementTypeToken extends c.h.b.b.a_2<ResultInfo<SettlementRecordBean>>{
    private final SettlementPresenterImpl presenter;

    public SettlementTypeToken(SettlementPresenterImpl presenter) {
        this.presenter = presenter;
    }

}
