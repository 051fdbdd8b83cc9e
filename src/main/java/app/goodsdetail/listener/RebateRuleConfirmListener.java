/*
 * Confirm callback for a dialog on the share screen, holding the ShareCreateActivity it was
 * created with.
 */
package app.goodsdetail.listener;

import ui.dialog.QuireDialog;

import com.caltafen.goodsDetail.ui.ShareCreateActivity;

/**
 * 分享页的弹窗确认回调
 */
public class RebateRuleConfirmListener extends QuireDialog.ConfirmDialogListener {

    public final ShareCreateActivity shareCreateActivity;

    public RebateRuleConfirmListener(ShareCreateActivity shareCreateActivity) {
        this.shareCreateActivity = shareCreateActivity;
    }

    @Override
    public void onConfirm() {
        // Confirm adds nothing beyond the base dialog listener's behavior.
        super.onConfirm();
    }
}
