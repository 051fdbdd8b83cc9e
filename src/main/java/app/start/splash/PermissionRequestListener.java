/*
 * Confirm handler that asks the system for READ_PHONE_STATE with request code 100. The result
 * arrives in the activity's permission-result callback under that code. Cancel keeps the base
 * no-op.
 */
package app.start.splash;

import android.Manifest;

import ui.dialog.QuireDialog;

import com.caltafen.start.ui.SplashActivity;

public class PermissionRequestListener extends QuireDialog.ConfirmDialogListener {
    public final SplashActivity activity;
    public PermissionRequestListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        this.activity.requestPermissions(
                new String[]{Manifest.permission.READ_PHONE_STATE},
                100);

    }
}
