/*
 * A second click entry on the head view that fires the same registered coupon callback as the
 * coupon button; when no callback is set, the tap does nothing.
 */
package app.goodsdetail.view.callback;

import android.view.View;

import com.caltafen.goodsDetail.view.GoodsDetailHeadView;

/**
 * 头部按钮点击监听，同样触发领券回调
 */
public class ItemCouponClickListener implements View.OnClickListener {

    public final GoodsDetailHeadView headView;

    public ItemCouponClickListener(GoodsDetailHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onClick(View v) {
        if (GoodsDetailHeadView.getCouponClickListener(headView) != null) {
            GoodsDetailHeadView.getCouponClickListener(headView).onClick();
        }
    }
}
