/*
 * Captures ResultInfo<IndexGoodsListBean> as a runtime Type through Gson's subclass rule, so
 * loadGoodsList can tell the request layer what to parse into.
 */
package app.goods.presenter;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.net.securityhttp.domain.ResultInfo;

public class GoodsListTypeToken extends com.google.gson.reflect.TypeToken<ResultInfo<IndexGoodsListBean>> {
    public final GoodsPresenter presenter;

    public GoodsListTypeToken(GoodsPresenter presenter) {
        this.presenter = presenter;
    }
}
