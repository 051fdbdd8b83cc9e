/*
 * Routes a tap on the invite-binding screen's title-bar back control to the activity's own
 * onBackPressed, after the base listener's back handling has run.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.BindInviterActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 绑定邀请人返回监听器
 */
public class BindInviterBackListener extends CommentTitleView.OnBackClickListener {
    public final BindInviterActivity activity;

    public BindInviterBackListener(BindInviterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
