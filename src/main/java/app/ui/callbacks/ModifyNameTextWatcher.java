/*
 * Enables the nickname confirm button only while the trimmed input is non-empty and differs from
 * the name the screen opened with.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.caltafen.user.ui.ModifyNameActivity;

public class ModifyNameTextWatcher implements TextWatcher {
    public final TextView confirmButton;
    public final ModifyNameActivity activity;
    public final String originalText;

    public ModifyNameTextWatcher(ModifyNameActivity activity, String originalText, TextView confirmButton) {
        this.activity = activity;
        this.originalText = originalText;
        this.confirmButton = confirmButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed text is compared, so original "Tom" with input " Tom " keeps the button off.
        // originalText must be non-null, or equals throws.
        if (s.toString().trim().length() == 0 || this.originalText.equals(s.toString().trim())) {
            this.confirmButton.setEnabled(false);
        } else {
            this.confirmButton.setEnabled(true);
        }
    }
}
