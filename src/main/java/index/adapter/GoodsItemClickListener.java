/*
 * Opens the goods detail page for the item captured when the row was bound.
 */
package index.adapter;

import android.view.View;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;
import com.caltafen.index.bean.IndexGoodsListBean;

public class GoodsItemClickListener implements View.OnClickListener {

    private final GoodsListAdapter adapter;
    private final IndexGoodsListBean.ItemsListBean item;

    public GoodsItemClickListener(GoodsListAdapter adapter, IndexGoodsListBean.ItemsListBean bean) {
        this.adapter = adapter;
        this.item = bean;
    }

    @Override
    public void onClick(View view) {
        //打开商品详情页面
        GoodsDetailActivity.launch(item);
    }
}
