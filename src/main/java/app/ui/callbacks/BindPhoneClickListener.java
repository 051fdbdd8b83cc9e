/*
 * Hands a tap on the phone-binding screen's button to the activity's static submit step, passing
 * the activity that step works on.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.BindPhoneActivity;

/**
 * 绑定手机号码点击监听器
 */
public class BindPhoneClickListener implements View.OnClickListener {
    public final BindPhoneActivity activity;

    public BindPhoneClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindPhoneActivity.submit(activity);
    }
}
