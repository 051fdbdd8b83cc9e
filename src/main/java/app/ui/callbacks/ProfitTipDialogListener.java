/*
 * Confirm listener held with a UserProfitActivity. onConfirm only runs the base handler and adds
 * nothing of its own.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.UserProfitActivity;

import ui.dialog.QuireDialog;

public class ProfitTipDialogListener extends QuireDialog.ConfirmDialogListener {

    public final UserProfitActivity activity;

    public ProfitTipDialogListener(UserProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
    }
}
