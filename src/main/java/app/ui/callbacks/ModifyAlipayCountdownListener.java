/*
 * Handles a tap on the Alipay screen's code button, sending a code request only for a phone of at
 * least 11 characters.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.caltafen.user.ui.ModifyAlipayActivity;
import com.caltafen.view.widget.CountdownBotton;

import app.storage.MessageUtils;

public class ModifyAlipayCountdownListener implements CountdownBotton.OnCountdownListener {
    public final ModifyAlipayActivity activity;

    public ModifyAlipayCountdownListener(ModifyAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownClick() {
        // The input field is read only while the cached phone is empty, so once set, the cached
        // number wins over later edits.
        if (TextUtils.isEmpty(ModifyAlipayActivity.getPhone(this.activity))) {
            ModifyAlipayActivity.setPhone(this.activity, ModifyAlipayActivity.getPhoneInput(this.activity).getText().toString().trim());
        }
        // Only the length is checked: a 10-character entry gets the toast, and any string of 11 or
        // more is sent.
        if (ModifyAlipayActivity.getPhone(this.activity).length() < 11) {
            MessageUtils.showFilteredToast("请输入正确的手机号");
        } else {
            this.activity.requestVerifyCode(ModifyAlipayActivity.getPhone(this.activity));
        }
    }
}
