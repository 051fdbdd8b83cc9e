package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.caltafen.user.ui.ModifyPhoneActivity;

public class ModifyPhoneTextWatcher implements TextWatcher {
    public final ModifyPhoneActivity activity;

    public ModifyPhoneTextWatcher(ModifyPhoneActivity modifyPhoneActivity) {
        this.activity = modifyPhoneActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        // Submit is enabled as soon as the trimmed input is non-empty. No length or format check
        // is made.
        if (charSequence.toString().trim().length() > 0) {
            ModifyPhoneActivity.getBtnSubmit(this.activity).setEnabled(true);
        } else {
            ModifyPhoneActivity.getBtnSubmit(this.activity).setEnabled(false);
        }
    }
}
