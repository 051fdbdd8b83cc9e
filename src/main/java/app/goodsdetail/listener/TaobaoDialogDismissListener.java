/*
 * Confirm-button handler for the install notice dialog; a click only dismisses the dialog and
 * leaves the buy page as it was.
 */
package app.goodsdetail.listener;

import android.content.DialogInterface;

/**
 * 淘宝安装提示弹窗关闭按钮监听
 */
public class TaobaoDialogDismissListener implements DialogInterface.OnClickListener {

    public final TaobaoBuyClickListener buyClickListener;

    public TaobaoDialogDismissListener(TaobaoBuyClickListener buyClickListener) {
        this.buyClickListener = buyClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
