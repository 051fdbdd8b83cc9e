package app.mvp.presenter;

import com.caltafen.user.model.bean.WithdrawalRecordBean;
import com.net.securityhttp.domain.ResultInfo;

import c.h.b.b.a_2;

/**
 * @description WithdrawalRecordBean 请求返回结果类型处理。
 */
public class WithdrawalRecordType extends a_2<ResultInfo<WithdrawalRecordBean>> {

    public final WithdrawalRecordPresenter presenter;

    /**
     * Built per request; only its getType() result is passed to fetchWithRetryHeaders as the
     * response type.
     */
    public WithdrawalRecordType(WithdrawalRecordPresenter presenter) {
        this.presenter = presenter;
    }

}
