/*
 * Privacy dialog handlers. Agreeing stores "agree_privacy_service" as true before moving on to the
 * permission request, so the flag is kept even if later steps stop. Refusing finishes the splash
 * activity.
 */
package app.start.splash;

import app.index.ui.PrivacyDialog;
import app.storage.SharedPreferencesUtil;

import com.caltafen.start.ui.SplashActivity;

public class PrivacyAgreeListener extends PrivacyDialog.PrivacyDialogListener {
    public final SplashActivity activity;
    public PrivacyAgreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        SharedPreferencesUtil.getInstance().putBoolean("agree_privacy_service", true);
        SplashActivity.runRequestPermission(activity);
    }

    @Override
    public void onCancel() {
        this.activity.finish();
    }
}
