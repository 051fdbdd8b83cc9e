/*
 * Confirm handler of the cancellation dialog built by UserAccountClickListener. Confirming runs
 * the cancel-account step on that listener's activity, and dismissing does nothing.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.UserAcountActivity;

import ui.dialog.QuireDialog;

public class CancelAccountDialogListener extends QuireDialog.ConfirmDialogListener {
    public final UserAccountClickListener clickListener;

    public CancelAccountDialogListener(UserAccountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        UserAcountActivity.triggerCancelAccount(this.clickListener.activity);
    }
}
