/*
 * Handles the goods-by-id response on the main thread. It clears the presenter's loading flag
 * first, then does nothing if no view is attached. Otherwise it sorts the result into data, empty
 * or error.
 */
package app.index.mine;

import app.config.ApiUrls;
import index.contract.GoodsContract;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

public class GoodsByIdCallback  implements Action1<ResultInfo<IndexGoodsListBean>> {
    private final GoodsByIdPresenter presenter;

    GoodsByIdCallback(GoodsByIdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<IndexGoodsListBean> bean) {
        presenter.setLoading(false);
        // This return comes after setLoading(false), so the next loadGoods is never blocked by a
        // vanished view.
        if (presenter.getGoodsView() == null) {
            return;
        }
        if (bean != null) {
            if (bean.getCode() == 1) {
                // Code 1 with items calls showGoods. Code 1 with an empty items list calls
                // showEmptyGoods. Code 1 with null data or a null list is a format error with code
                // -1. Any other code goes out with the text from ApiUrls.getErrorMessage.
                if (bean.getData() != null && bean.getData().getItems_list() != null && bean.getData().getItems_list().size() > 0) {
                    presenter.getGoodsView().showGoods(bean.getData());
                } else if (bean.getData() != null && bean.getData().getItems_list() != null && bean.getData().getItems_list().size() <= 0) {
                    presenter.getGoodsView().showEmptyGoods();
                } else {
                    presenter.getGoodsView().showGoodsError(-1, "服务器返回数据格式不正确");
                }
            } else {
                if (presenter.getGoodsView() != null)
                    presenter.getGoodsView().showGoodsError(bean.getCode(), ApiUrls.getErrorMessage(bean));
            }
        } else {
            if (presenter.getGoodsView() != null)
                presenter.getGoodsView().showGoodsError(-1, "请求失败,请检查网络连接状态");
        }

    }
}
