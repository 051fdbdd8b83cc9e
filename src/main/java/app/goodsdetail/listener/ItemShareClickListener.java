/*
 * Click handler bound to one goods item that sends taps to the activity's shared dispatcher with
 * action type 2. The item is fixed at construction, so each item view needs its own instance.
 */
package app.goodsdetail.listener;

import android.view.View;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;
import com.caltafen.index.bean.IndexGoodsListBean;

/**
 * 商品点击监听，执行类型为2的商品操作
 */
public class ItemShareClickListener implements View.OnClickListener {

    public final GoodsDetailActivity goodsDetailActivity;
    public final IndexGoodsListBean.ItemsListBean item;

    public ItemShareClickListener(GoodsDetailActivity goodsDetailActivity, IndexGoodsListBean.ItemsListBean item) {
        this.goodsDetailActivity = goodsDetailActivity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivity.dispatchAction(goodsDetailActivity, item, 2);
    }
}
