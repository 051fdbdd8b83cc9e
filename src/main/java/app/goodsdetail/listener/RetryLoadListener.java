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
        if (GoodsDetailActivity.getPresenter(goodsDetailActivity) != null && !GoodsDetailActivity.getPresenter(goodsDetailActivity).isLoading()) {
            // Shows the loading view before resetting to page 1, so the comment list reloads from
            // the start; nothing happens while a load is running.
            GoodsDetailActivity.getLoadingView(goodsDetailActivity).showLoading();
            GoodsDetailActivity.setPage(goodsDetailActivity, 1);
            GoodsDetailActivity.getPresenter(goodsDetailActivity).loadComments(GoodsDetailActivity.getGoodsBean(goodsDetailActivity).getItem_id(), GoodsDetailActivity.getPage(goodsDetailActivity));
        }
    }
}
