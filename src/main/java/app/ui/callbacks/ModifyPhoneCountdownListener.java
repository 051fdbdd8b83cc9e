/*
 * Code-button handler for the phone screen. It requests a code for the activity's stored phone as
 * it is, without the input fallback or the 11-character check of the Alipay screen.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.ModifyPhoneActivity;
import com.caltafen.view.widget.CountdownBotton;

public class ModifyPhoneCountdownListener implements CountdownBotton.OnCountdownListener {
    public final ModifyPhoneActivity activity;

    public ModifyPhoneCountdownListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownClick() {
        this.activity.requestVerifyCode(ModifyPhoneActivity.getPhone(this.activity));
    }
}
