/*
 * Routes a tap on the phone-binding screen's title-bar back control to the activity's own
 * onBackPressed, after the base listener's back handling has run.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.BindPhoneActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 绑定手机号码返回监听器
 */
public class BindPhoneBackListener extends CommentTitleView.OnBackClickListener {
    public final BindPhoneActivity activity;

    public BindPhoneBackListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
