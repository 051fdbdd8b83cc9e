/*
 * Handles goods-by-category responses on the main thread. It first resets the presenter's loading
 * flag, then returns if no view is attached. Otherwise it reports data, the empty state or an
 * error, using the same rules for code and list as the goods-by-id path.
 */
package app.index.mine;

import app.config.ApiUrls;
import index.contract.GoodsContract;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

public class GoodsCategoryCallback implements Action1<ResultInfo<IndexGoodsListBean>> {
    private final GoodsCategoryPresenter presenter;

    GoodsCategoryCallback(GoodsCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<IndexGoodsListBean> bean) {
        presenter.setLoading(false);
        if (presenter.getGoodsView() == null) {
            return;
        }
        if (bean != null) {
            if (bean.getCode() == 1) {
                // Three outcomes for code 1. Non-empty items show goods, an empty list shows the
                // empty state, and null data or a null list is a format error with code -1.
                if (bean.getData() != null && bean.getData().getItems_list() != null && bean.getData().getItems_list().size() > 0) {
                    presenter.getGoodsView().showGoods(bean.getData());
                } else if (bean.getData() != null && bean.getData().getItems_list() != null && bean.getData().getItems_list().size() <= 0) {
                    presenter.getGoodsView().showEmptyGoods();
                } else {
                    presenter.getGoodsView().showGoodsError(-1, "服务器返回数据格式不正确");
                }
            } else {
                // The error text comes from ApiUrls.getErrorMessage, not straight from the
                // response.
                if (presenter.getGoodsView() != null)
                    presenter.getGoodsView().showGoodsError(bean.getCode(), ApiUrls.getErrorMessage(bean));
            }
        } else {
            if (presenter.getGoodsView() != null)
                presenter.getGoodsView().showGoodsError(-1, "请求失败,请检查网络连接状态");
        }
    }
}
