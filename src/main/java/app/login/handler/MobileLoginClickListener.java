/*
 * Mobile login entry in LoginOtherDialog: it reports platform 1 to the dialog's listener when one
 * is set, then dismisses the dialog either way.
 */
package app.login.handler;

import android.view.View;

/**
 * 手机号登录点击
 */
public class MobileLoginClickListener implements View.OnClickListener {

    private final LoginOtherDialog dialog;

    public MobileLoginClickListener(LoginOtherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (LoginOtherDialog.getPlatformListener(dialog) != null) {
            LoginOtherDialog.getPlatformListener(dialog).onPlatformSelected(1);
        }
        dialog.dismiss();
    }
}
