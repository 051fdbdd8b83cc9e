/*
 * Routes a tap on the bind-success screen's title-bar back control to the activity's own
 * onBackPressed, after the base listener's back handling has run.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.BindSuccessActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 绑定成功返回监听器
 */
public class BindSuccessBackListener extends CommentTitleView.OnBackClickListener {
    public final BindSuccessActivity activity;

    public BindSuccessBackListener(BindSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
