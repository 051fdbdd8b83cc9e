/*
 * Click handler that swaps the page header. The tab bar is hidden with INVISIBLE, which keeps its
 * layout space, while the title view and the comment list are made visible.
 */
package app.goodsdetail.listener;

import android.view.View;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;

/**
 * 点击后隐藏Tab栏并显示标题栏和评论列表
 */
public class ViewSwitchClickListener implements View.OnClickListener {

    public final GoodsDetailActivity goodsDetailActivity;

    public ViewSwitchClickListener(GoodsDetailActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        goodsDetailActivity.tabLayout.setVisibility(View.INVISIBLE);
        goodsDetailActivity.titleView.setVisibility(View.VISIBLE);
        goodsDetailActivity.commentRecycler.setVisibility(View.VISIBLE);
    }
}
