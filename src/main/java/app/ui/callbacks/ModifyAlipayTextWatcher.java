/*
 * Mirrors the modify-Alipay verification-code box into the activity. On each change it stores the
 * trimmed code, then has the activity recompute whether submitting is allowed, so the check sees
 * the new code.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.caltafen.user.ui.ModifyAlipayActivity;

/**
 * 修改支付宝验证码输入框文本变化监听器
 */
public class ModifyAlipayTextWatcher implements TextWatcher {
    public final ModifyAlipayActivity activity;

    public ModifyAlipayTextWatcher(ModifyAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means a code with stray spaces, such as " 1234 ", is stored as "1234".
        ModifyAlipayActivity.setCode(activity, s.toString().trim());
        ModifyAlipayActivity.refreshSubmitState(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
