/*
 * Routes a tap on the withdrawal verify screen's title-bar back control to the activity's own
 * onBackPressed, after the base listener's back handling has run.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.WithdrawalVerifyActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 提现验证返回监听器
 */
public class WithdrawalVerifyBackListener extends CommentTitleView.OnBackClickListener {
    public final WithdrawalVerifyActivity activity;

    public WithdrawalVerifyBackListener(WithdrawalVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
