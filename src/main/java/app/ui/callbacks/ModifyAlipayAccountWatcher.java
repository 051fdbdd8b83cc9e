/*
 * Mirrors the Alipay account box into the modify-Alipay activity. On each change it stores the
 * trimmed account and shows the clear icon only while the stored value is non-empty. It then has
 * the activity recompute the submit state using the new account.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.caltafen.user.ui.ModifyAlipayActivity;

/**
 * 修改支付宝账号输入框文本变化监听器
 */
public class ModifyAlipayAccountWatcher implements TextWatcher {
    public final ModifyAlipayActivity activity;
    public final ImageView accountClearIcon;

    public ModifyAlipayAccountWatcher(ModifyAlipayActivity activity, ImageView accountClearIcon) {
        this.activity = activity;
        this.accountClearIcon = accountClearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes whitespace-only input store as empty, so the icon hides.
        String account = s.toString().trim();
        ModifyAlipayActivity.setAlipayAccount(activity, account);
        if (ModifyAlipayActivity.getAlipayAccount(activity).length() > 0) {
            accountClearIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's layout space, so the field does not shift.
            accountClearIcon.setVisibility(View.INVISIBLE);
        }
        // This runs after the store so the submit check sees the updated account.
        ModifyAlipayActivity.refreshSubmitState(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
