/*
 * Captures ResultInfo<WithdrawalRecordBean> through Gson's TypeToken subclassing, so getType()
 * gives loadWithdrawalRecords the full parameterized type it passes to the request.
 */
package app.mvp.presenter;

import com.caltafen.user.model.bean.WithdrawalRecordBean;
import com.net.securityhttp.domain.ResultInfo;

import com.google.gson.reflect.TypeToken;

/**
 * @description WithdrawalRecordBean 请求返回结果类型处理。
 */
public class WithdrawalRecordType extends TypeToken<ResultInfo<WithdrawalRecordBean>> {

    public final WithdrawalRecordPresenter presenter;

    public WithdrawalRecordType(WithdrawalRecordPresenter presenter) {
        this.presenter = presenter;
    }

}
