package app.goods.presenter;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.net.securityhttp.domain.ResultInfo;

/**
 * Used by GoodsPresenter only for getType(), the response type of the list request.
 */
public class GoodsListSubscriber extends com.google.gson.reflect.TypeToken<ResultInfo<IndexGoodsListBean>> {
    public final GoodsPresenter presenter;

    public GoodsListSubscriber(GoodsPresenter presenter) {
        this.presenter = presenter;
    }
}
