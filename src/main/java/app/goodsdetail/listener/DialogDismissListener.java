/*
 * Dialog button handler that closes whichever dialog delivered the click, whatever button was
 * pressed; nothing else on the page changes.
 */
package app.goodsdetail.listener;

import android.content.DialogInterface;

import com.caltafen.goodsDetail.ui.GoodsDetailActivity;

/**
 * 弹窗按钮点击监听，关闭弹窗
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final GoodsDetailActivity goodsDetailActivity;

    public DialogDismissListener(GoodsDetailActivity goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
