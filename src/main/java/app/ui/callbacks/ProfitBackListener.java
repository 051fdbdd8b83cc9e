package app.ui.callbacks;

import com.caltafen.user.ui.UserProfitActivity;

import app.core.view.dialog.MsgDialog;

public class ProfitBackListener extends MsgDialog.ConfirmDialogListener {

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
