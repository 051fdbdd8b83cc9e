/*
 * Click handler that closes the goods detail screen by passing the tap to the activity's
 * back-press handling, so an on-screen back button acts like the system back key.
 */
package app.goodsdetail.listener;

import android.view.View;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;

/**
 * 返回键点击监听
 */
public class BackClickListener implements View.OnClickListener {

    public final GoodsDetailActivity goodsDetailActivity;

    public BackClickListener(GoodsDetailActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        goodsDetailActivity.onBackPressed();
    }
}
