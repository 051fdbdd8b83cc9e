/*
 * Captures ResultInfo<CustomerServiceBean> as a full generic type via Gson's TypeToken
 * subclassing. The presenter passes getType() to its request as the expected response shape.
 */
package app.mvp.presenter;

import com.caltafen.user.model.bean.CustomerServiceBean;
import com.net.securityhttp.domain.ResultInfo;

import com.google.gson.reflect.TypeToken;

/**
 * @description 请求返回类型处理。
 */
public class CustomerServiceType extends TypeToken<ResultInfo<CustomerServiceBean>> {

    public final CustomerServicePresenter presenter;

    public CustomerServiceType(CustomerServicePresenter presenter) {
        this.presenter = presenter;
    }

}
