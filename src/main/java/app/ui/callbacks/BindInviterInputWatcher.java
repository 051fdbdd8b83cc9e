/*
 * Keeps the invite-binding screen's stored code and its controls in step with the input box. On
 * each text change it saves the trimmed text on the activity. It then enables the submit button
 * and shows the clear icon only while that stored code is non-empty.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.caltafen.user.ui.BindInviterActivity;

/**
 * 绑定邀请人输入监听器
 */
public class BindInviterInputWatcher implements TextWatcher {
    public final BindInviterActivity activity;
    public final ImageView clearIcon;

    public BindInviterInputWatcher(BindInviterActivity activity, ImageView clearIcon) {
        this.activity = activity;
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * s holds the whole new text, so trimming it makes whitespace-only input like "  " store as
     * empty, which takes the disabled branch.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 保存输入的邀请码
        BindInviterActivity.setInviteCode(activity, s.toString().trim());
        
        // 设置清除按钮和提交按钮状态
        if (BindInviterActivity.getInviteCode(activity).length() > 0) {
            BindInviterActivity.getSubmitButton(activity).setEnabled(true);
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            BindInviterActivity.getSubmitButton(activity).setEnabled(false);
            // INVISIBLE keeps the icon's layout space, so the field does not shift when the icon
            // hides.
            clearIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
