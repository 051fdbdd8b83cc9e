/*
 * Mirrors the Alipay name box into the modify-Alipay activity. On each change it stores the
 * trimmed name and shows the clear icon only while the stored value is non-empty. It then has the
 * activity recompute the submit state using the new name.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.caltafen.user.ui.ModifyAlipayActivity;

/**
 * 修改支付宝姓名输入框文本变化监听器
 */
public class ModifyAlipayNameWatcher implements TextWatcher {
    public final ModifyAlipayActivity activity;
    public final ImageView nameClearIcon;

    public ModifyAlipayNameWatcher(ModifyAlipayActivity activity, ImageView nameClearIcon) {
        this.activity = activity;
        this.nameClearIcon = nameClearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes whitespace-only input store as empty, so the icon hides.
        String name = s.toString().trim();
        ModifyAlipayActivity.setAlipayName(activity, name);
        if (ModifyAlipayActivity.getAlipayName(activity).length() > 0) {
            nameClearIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's layout space, so the field does not shift.
            nameClearIcon.setVisibility(View.INVISIBLE);
        }
        // This runs after the store so the submit check sees the updated name.
        ModifyAlipayActivity.refreshSubmitState(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
