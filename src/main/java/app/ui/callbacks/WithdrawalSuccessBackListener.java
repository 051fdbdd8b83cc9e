/*
 * Routes a tap on the withdrawal success screen's title-bar back control to the activity's own
 * onBackPressed, after the base listener's back handling has run.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.WithdrawalSuccessActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 提现成功返回监听器
 */
public class WithdrawalSuccessBackListener extends CommentTitleView.OnBackClickListener {
    public final WithdrawalSuccessActivity activity;

    public WithdrawalSuccessBackListener(WithdrawalSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
