/*
 * On every text change, stores the trimmed input as the activity's amount and recomputes whether
 * the submit button is enabled. It is enabled only when Weixin is bound, the amount is not empty
 * and the activity's limit amount is at least its minimum amount.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.caltafen.user.ui.WithdrawalActivity;

public class WithdrawalTextWatcher implements TextWatcher {

    public final WithdrawalActivity activity;
    public final TextView submitButton;

    public WithdrawalTextWatcher(WithdrawalActivity activity, TextView submitButton) {
        this.activity = activity;
        this.submitButton = submitButton;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means input of only spaces counts as empty.
        WithdrawalActivity.setAmount(activity, s.toString().trim());
        // Example: bound, input "20", limit 50 and minimum 10 enables the button. Input "  " trims
        // to empty and disables it.
        if (WithdrawalActivity.isBindWeixin(activity) && WithdrawalActivity.getAmount(activity).length() > 0 && WithdrawalActivity.getLimitAmount(
            activity) >= WithdrawalActivity.getMinAmount(activity)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
