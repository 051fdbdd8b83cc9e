/*
 * Keeps the phone screen's submit button enabled only while the input has non-blank text; of the
 * three TextWatcher methods, only onTextChanged acts.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.caltafen.user.ui.ModifyPhoneActivity;

public class ModifyPhoneTextWatcher implements TextWatcher {
    public final ModifyPhoneActivity activity;

    public ModifyPhoneTextWatcher(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty, so for example "   " disables the button.
        if (s.toString().trim().length() > 0) {
            ModifyPhoneActivity.getBtnSubmit(this.activity).setEnabled(true);
        } else {
            ModifyPhoneActivity.getBtnSubmit(this.activity).setEnabled(false);
        }
    }
}
