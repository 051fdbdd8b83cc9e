/*
 * Mirrors the verification-code box into the phone-binding activity. On each change it stores the
 * trimmed text, then has the activity recompute whether submitting is allowed, so the check sees
 * the new code.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.caltafen.user.ui.BindPhoneActivity;

/**
 * 绑定手机号码验证码输入框文本变化监听器
 */
public class BindPhoneCodeWatcher implements TextWatcher {
    public final BindPhoneActivity activity;

    public BindPhoneCodeWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means a code typed as " 1234 " is stored as "1234".
        BindPhoneActivity.setCode(activity, s.toString().trim());
        BindPhoneActivity.refreshSubmitState(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
