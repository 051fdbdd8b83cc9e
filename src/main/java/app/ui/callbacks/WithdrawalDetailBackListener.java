/*
 * Closes the withdrawal detail screen with finish() when its title-bar back control is tapped,
 * after the base handling, so any onBackPressed override is not invoked.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.WithdrawalDetailActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 提现详情返回监听器
 */
public class WithdrawalDetailBackListener extends CommentTitleView.OnBackClickListener {
    public final WithdrawalDetailActivity activity;

    public WithdrawalDetailBackListener(WithdrawalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.finish();
    }
}
