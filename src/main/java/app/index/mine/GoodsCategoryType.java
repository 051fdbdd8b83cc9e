package app.index.mine;

import c.h.b.b.a_2;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.net.securityhttp.domain.ResultInfo;

/**
 * Empty subclass so ResultInfo<IndexGoodsListBean> stays in its generic superclass for getType().
 */
class GoodsCategoryType extends a_2<ResultInfo<IndexGoodsListBean>> {
}
