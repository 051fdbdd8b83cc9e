package app.ui.callbacks;

import com.caltafen.user.ui.UserProfitActivity;

import ui.dialog.QuireDialog;

public class ProfitBackListener extends QuireDialog.ConfirmDialogListener {

    public final UserProfitActivity activity;

    public ProfitBackListener(UserProfitActivity activity) {
        this.activity = activity;
    }

    /**
     * Only calls super, so confirm behaves exactly like the base listener.
     */
    @Override
    public void onConfirm() {
        super.onConfirm();
    }
}
