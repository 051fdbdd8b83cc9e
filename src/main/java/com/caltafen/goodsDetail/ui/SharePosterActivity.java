/*
 * Shows the item poster from the "goodsBean" extra. Pressing save renders the poster view into a
 * bitmap, passes it to ImageUtil under a file name taken from the current time, and then closes
 * the screen. Closing uses no transition animation.
 */
package com.caltafen.goodsDetail.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.goods.presenter.ImageUtil;
import app.goods.presenter.ShareBitmapHelper;
import app.jump.JumpRouter;

import com.caltafen.goodsDetail.view.SharePosterView;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.tbsgo.R;

public class SharePosterActivity extends Activity implements View.OnClickListener {
    public SharePosterView posterView;

    /**
     * Rendered poster, built once by buildPoster and reused by later calls.
     */
    public Bitmap posterBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_poster_activity);

        setupViews();
    }

    private void setupViews() {
        // Only the save view is given a click listener here.
        findViewById(R.id.share_poster_save).setOnClickListener(SharePosterActivity.this);

        posterView = findViewById(R.id.share_poster_view);
        IndexGoodsListBean.ItemsListBean bean = (IndexGoodsListBean.ItemsListBean) getIntent().getSerializableExtra("goodsBean");
        posterView.setData(bean);
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap.recycle();
        }
    }

    public static void launch(IndexGoodsListBean.ItemsListBean item) {
        Intent intent = JumpRouter.newIntentForClass(SharePosterActivity.class.getName());
        intent.putExtra("goodsBean", item);
        JumpRouter.startActivity(intent);
    }

    /**
     * Rendered at 900x1755 on the first call and cached. Later calls return the same bitmap
     * whatever argb4444 is.
     */
    private Bitmap buildPoster(boolean argb4444) {
        if (posterBitmap == null) {
            posterBitmap = ShareBitmapHelper.getInstance().viewToBitmap(posterView,
                    900, 1755, argb4444);
        }
        return posterBitmap;
    }

    private void savePoster(boolean withToast) {
        // The file name is the current time in milliseconds plus ".png", e.g. 1000.png at 1000 ms,
        // and the bitmap is requested with argb4444 set to true.
        ImageUtil.requestBitmapSave(this, buildPoster(true),
                System.currentTimeMillis() + ".png", withToast);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_poster_save) {
            // The screen closes right after the save request is handed to ImageUtil.
            savePoster(true);
            finish();
        }
    }
}
