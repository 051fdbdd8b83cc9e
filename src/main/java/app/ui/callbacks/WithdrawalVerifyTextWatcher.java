/*
 * Mirrors the withdrawal verify code box into the activity's request token and enables the given
 * submit button only while that token is non-empty. The click listener reads the same token when
 * the button is tapped.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.caltafen.user.ui.WithdrawalVerifyActivity;

/**
 * 提现验证输入框文本变化监听器
 */
public class WithdrawalVerifyTextWatcher implements TextWatcher {
    public final WithdrawalVerifyActivity activity;
    public final TextView submitButton;

    public WithdrawalVerifyTextWatcher(WithdrawalVerifyActivity activity, TextView submitButton) {
        this.activity = activity;
        this.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means whitespace-only input stores as empty and leaves the button disabled.
        String code = s.toString().trim();
        WithdrawalVerifyActivity.setRequestToken(activity, code);
        // This reads back the stored token rather than the local code, so the button's state
        // matches what the click listener will check.
        submitButton.setEnabled(!TextUtils.isEmpty(WithdrawalVerifyActivity.getRequestToken(activity)));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
