package app.mvp.presenter;

import com.caltafen.user.model.bean.VerificationInfo;
import com.net.securityhttp.domain.ResultInfo;

import c.h.b.b.a_2;

/**
 * @description 请求返回类型处理。
 */
public class VerificationInfoType extends a_2<ResultInfo<VerificationInfo>> {

    public final AccountPresenter presenter;

    /**
     * Built with an AccountPresenter; its getType() gives the VerificationInfo response type.
     */
    public VerificationInfoType(AccountPresenter presenter) {
        this.presenter = presenter;
    }

}
