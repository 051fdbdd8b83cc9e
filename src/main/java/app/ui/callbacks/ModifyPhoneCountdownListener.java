package app.ui.callbacks;

import com.caltafen.user.ui.ModifyPhoneActivity;
import com.caltafen.view.widget.CountdownBotton;

public class ModifyPhoneCountdownListener implements CountdownBotton.OnCountdownListener {
    public final ModifyPhoneActivity activity;

    public ModifyPhoneCountdownListener(ModifyPhoneActivity modifyPhoneActivity) {
        this.activity = modifyPhoneActivity;
    }

    @Override
    public void onCountdownClick() {
        ModifyPhoneActivity modifyPhoneActivity = this.activity;
        // The phone held by the activity is used as is. It is neither read from the input nor
        // length-checked here.
        modifyPhoneActivity.requestVerifyCode(ModifyPhoneActivity.getPhone(modifyPhoneActivity));
    }
}
