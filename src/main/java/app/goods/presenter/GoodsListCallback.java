/*
 * Passes the recommendation list from a goods-list response to showGoodsList. It passes null when
 * the response is missing, carries a code other than 1, or has no data, and it does nothing when
 * the presenter has no view.
 */
package app.goods.presenter;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.net.securityhttp.domain.ResultInfo;

import app.goods.contract.GoodsContract;

/**
 * 调用结果信息
 */
public class GoodsListCallback implements rx.functions.Action1<ResultInfo<IndexGoodsListBean>> {
    public final GoodsPresenter presenter;

    public GoodsListCallback(GoodsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<IndexGoodsListBean> data) {
        if (GoodsPresenter.getListView(this.presenter) != null) {
            if (data != null) {
                if (data.getCode() == 1) {
                    // showGoodsList receives null on every failure path, so its implementation
                    // must accept null.
                    if (data.getData() != null) {
                        ((GoodsContract.GoodsDetailView) GoodsPresenter.getListSuccessView(this.presenter)).showGoodsList(data.getData().getItems_list());
                    } else {
                        ((GoodsContract.GoodsDetailView) GoodsPresenter.getListEmptyView(this.presenter)).showGoodsList(null);
                    }
                } else {
                    ((GoodsContract.GoodsDetailView) GoodsPresenter.getListErrorView(this.presenter)).showGoodsList(null);
                }
            } else {
                ((GoodsContract.GoodsDetailView) GoodsPresenter.getListFailView(this.presenter)).showGoodsList(null);
            }
        }

    }
}
