/*
 * Captures ResultInfo<GoodsDetailBean> as a runtime Type through Gson's subclass rule, so
 * loadGoodsDetail can tell the request layer what to parse into.
 */
package app.goods.presenter;

import com.caltafen.goodsDetail.bean.GoodsDetailBean;
import com.net.securityhttp.domain.ResultInfo;

public class GoodsDetailTypeToken extends com.google.gson.reflect.TypeToken<ResultInfo<GoodsDetailBean>> {
    public final GoodsPresenter presenter;

    public GoodsDetailTypeToken(GoodsPresenter presenter) {
        this.presenter = presenter;
    }
}
