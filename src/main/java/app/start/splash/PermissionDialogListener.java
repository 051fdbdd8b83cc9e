/*
 * Confirm and cancel handlers for a QuireDialog shown by SplashActivity. Confirm calls
 * runGetConfig; cancel finishes the activity, ending start-up.
 */
package app.start.splash;

import ui.dialog.QuireDialog;

import com.caltafen.start.ui.SplashActivity;

public class PermissionDialogListener extends QuireDialog.ConfirmDialogListener {

    public final SplashActivity activity;
    public PermissionDialogListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        SplashActivity.runGetConfig(this.activity);
    }

    @Override
    public void onCancel() {
        this.activity.finish();
    }
}
