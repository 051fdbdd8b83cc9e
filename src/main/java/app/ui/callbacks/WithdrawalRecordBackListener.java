/*
 * Routes a tap on the withdrawal record screen's title-bar back control to the activity's own
 * onBackPressed, after the base listener's back handling has run.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.WithdrawalRecordActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 提现记录返回监听器
 */
public class WithdrawalRecordBackListener extends CommentTitleView.OnBackClickListener {
    public final WithdrawalRecordActivity activity;

    public WithdrawalRecordBackListener(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
