/*
 * Retry callback for a failed comment load. It shows the empty view's loading state, resets the
 * shared page counter to 1 and requests the first comment page, unless the presenter is missing or
 * still busy.
 */
package app.goodsdetail.listener;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;
import com.caltafen.view.layout.DataChangeView;

/**
 * 加载失败后的重试监听，从第一页重新加载
 */
public class RetryLoadListener implements DataChangeView.OnRefreshListener {

    public final GoodsDetailActivity goodsDetailActivity;

    public RetryLoadListener(GoodsDetailActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onRefresh() {
        if (goodsDetailActivity.mPresenter != null && !goodsDetailActivity.mPresenter.isLoading()) {
            goodsDetailActivity.emptyView.showLoading();
            // After this reset, the next load-more call asks for page 2 rather than continuing
            // from where the failed sequence stopped.
            goodsDetailActivity.page = 1;
            goodsDetailActivity.mPresenter.loadComments(goodsDetailActivity.goodsBean.getItem_id(), goodsDetailActivity.page);
        }
    }
}
