package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.caltafen.user.ui.ModifyNameActivity;

public class ModifyNameTextWatcher implements TextWatcher {
    public final TextView confirmButton;
    public final ModifyNameActivity activity;
    public final String originalText;

    public ModifyNameTextWatcher(ModifyNameActivity modifyNameActivity, String str, TextView textView) {
        this.activity = modifyNameActivity;
        this.originalText = str;
        this.confirmButton = textView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        // Confirm is enabled only for a non-blank name that differs from the original after
        // trimming. For example, original "Tom" with input " Tom " keeps it disabled.
        if (charSequence.toString().trim().length() == 0 || this.originalText.equals(charSequence.toString().trim())) {
            this.confirmButton.setEnabled(false);
        } else {
            this.confirmButton.setEnabled(true);
        }
    }
}
