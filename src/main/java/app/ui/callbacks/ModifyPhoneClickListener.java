/*
 * Forwards a tap to the phone screen's submit-code step. The clicked view is not checked, so every
 * view this listener is set on submits.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.ModifyPhoneActivity;

public class ModifyPhoneClickListener implements View.OnClickListener {
    public final ModifyPhoneActivity activity;

    public ModifyPhoneClickListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ModifyPhoneActivity.triggerSubmitCode(this.activity);
    }
}
