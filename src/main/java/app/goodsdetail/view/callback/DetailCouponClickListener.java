/*
 * Passes a tap on the head view's coupon button to the coupon callback registered on that head
 * view, and does nothing when no callback has been set.
 */
package app.goodsdetail.view.callback;

import android.view.View;

import com.caltafen.goodsDetail.view.GoodsDetailHeadView;

/**
 * 头部领券按钮点击监听
 */
public class DetailCouponClickListener implements View.OnClickListener {

    public final GoodsDetailHeadView headView;

    public DetailCouponClickListener(GoodsDetailHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onClick(View v) {
        if (GoodsDetailHeadView.getCouponClickListener(headView) != null) {
            GoodsDetailHeadView.getCouponClickListener(headView).onClick();
        }
    }
}
