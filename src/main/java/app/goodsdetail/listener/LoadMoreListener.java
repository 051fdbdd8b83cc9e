/*
 * Load-more callback for the comment list that fetches the next page of comments for the current
 * goods item through the presenter. The request is skipped when there is no presenter or a load is
 * already running.
 */
package app.goodsdetail.listener;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * RecyclerView加载更多列表监听
 */
public class LoadMoreListener implements OnLoadMoreListener {

    public final GoodsDetailActivity goodsDetailActivity;

    public LoadMoreListener(GoodsDetailActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onLoadMore() {
        if (goodsDetailActivity.mPresenter != null && !goodsDetailActivity.mPresenter.isLoading()) {
            // The page counter goes up before the request, so from page 1 the next call asks for
            // page 2; RetryLoadListener sets it back to 1.
            goodsDetailActivity.page++;
            goodsDetailActivity.mPresenter.loadComments(goodsDetailActivity.goodsBean.getItem_id(), goodsDetailActivity.page);
        }
    }
}
