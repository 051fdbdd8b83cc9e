/*
 * Connects the head view's coupon callback to the activity. A tap on the coupon area sends the
 * stored item to the activity's shared action dispatcher with action type 1.
 */
package app.goodsdetail.listener;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;
import com.caltafen.goodsDetail.view.GoodsDetailHeadView;
import com.caltafen.index.bean.IndexGoodsListBean;

/**
 * 头部视图点击回调，执行类型为1的商品操作
 */
public class CouponClaimListener implements GoodsDetailHeadView.OnCouponClickListener {

    public final GoodsDetailActivity goodsDetailActivity;
    public final IndexGoodsListBean.ItemsListBean item;

    public CouponClaimListener(GoodsDetailActivity goodsDetailActivity, IndexGoodsListBean.ItemsListBean item) {
        this.goodsDetailActivity = goodsDetailActivity;
        this.item = item;
    }

    @Override
    public void onClick() {
        // Type 1 picks the coupon path; the share and buy item listeners pass 2 and 3 to the same
        // dispatcher.
        GoodsDetailActivity.dispatchAction(goodsDetailActivity, item, 1);
    }
}
