/*
 * Refresh callback for a data-change view that asks the activity's presenter for the goods list
 * again, keyed by the category of the goods currently shown.
 */
package app.goodsdetail.listener;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;
import com.caltafen.view.layout.DataChangeView;

/**
 * 重新加载监听，按商品分类重新请求推荐数据
 */
public class DataChangeRefreshListener implements DataChangeView.OnRefreshListener {

    public final GoodsDetailActivity goodsDetailActivity;

    public DataChangeRefreshListener(GoodsDetailActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onRefresh() {
        // goodsBean must already be set when a refresh fires, because its category id is read on
        // every call.
        goodsDetailActivity.mPresenter.loadGoodsList(goodsDetailActivity.goodsBean.getCategory_id());
    }
}
