/*
 * Captures ResultInfo<GoodsCommentsBean> as a runtime Type through Gson's subclass rule, so
 * loadComments can tell the request layer what to parse into.
 */
package app.goods.presenter;

import com.caltafen.goodsDetail.bean.GoodsCommentsBean;
import com.net.securityhttp.domain.ResultInfo;

public class CommentsTypeToken extends com.google.gson.reflect.TypeToken<ResultInfo<GoodsCommentsBean>> {
    public final GoodsPresenter presenter;

    public CommentsTypeToken(GoodsPresenter presenter) {
        this.presenter = presenter;
    }
}
