/*
 * Click handler that closes the LoginOtherDialog it was built with; the dialog uses it for its
 * close button.
 */
package app.login.handler;

import android.view.View;

/**
 * 关闭点击
 */
public class DismissClickListener implements View.OnClickListener {

    private final LoginOtherDialog dialog;

    public DismissClickListener(LoginOtherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
