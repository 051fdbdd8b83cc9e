/*
 * Runs the activity's requestWeixinAuth on confirm. The cancel override has an empty body, so
 * cancelling does nothing and skips the base handler.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.WithdrawalActivity;

import ui.dialog.QuireDialog;

/** Confirm starts the weixin authorization */
public class WithdrawalBindWeixinDialogListener extends QuireDialog.ConfirmDialogListener {

    public final WithdrawalActivity activity;

    public WithdrawalBindWeixinDialogListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        WithdrawalActivity.requestWeixinAuth(activity);
    }

    @Override
    public void onCancel() {
    }
}
