package app.mvp.presenter;

import com.caltafen.user.model.bean.CheckOldPhoneBean;
import com.net.securityhttp.domain.ResultInfo;

import c.h.b.b.a_2;

/**
 * @description 请求返回类型处理。
 */
public class OldPhoneCheckType extends a_2<ResultInfo<CheckOldPhoneBean>> {

    public final AccountPresenter presenter;

    /**
     * Built with an AccountPresenter; its getType() gives the CheckOldPhoneBean response type.
     */
    public OldPhoneCheckType(AccountPresenter presenter) {
        this.presenter = presenter;
    }

}
