/*
 * Holds ResultInfo<IndexGoodsListBean> for deserializing category goods responses.
 */
package app.index.mine;

import com.google.gson.reflect.TypeToken;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.net.securityhttp.domain.ResultInfo;

class GoodsCategoryType extends TypeToken<ResultInfo<IndexGoodsListBean>> {
}
