/*
 * Captures ResultInfo<IndexGoodsListBean> in a TypeToken subclass, so getType() keeps the generic
 * type arguments that erasure would otherwise drop.
 */
package app.search.presenter;

import com.google.gson.reflect.TypeToken;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.net.securityhttp.domain.ResultInfo;

public class SearchResultTypeToken extends TypeToken<ResultInfo<IndexGoodsListBean>> {

    public final IndexSearchPresenter presenter;

    public SearchResultTypeToken(IndexSearchPresenter presenter) {
        this.presenter = presenter;
    }
}
