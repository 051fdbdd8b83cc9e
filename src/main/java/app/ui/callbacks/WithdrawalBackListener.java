/*
 * Handles the title bar for the withdrawal screen. Back goes through the activity's onBackPressed,
 * and the menu button opens WithdrawalRecordActivity by class name through JumpRouter.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.WithdrawalActivity;
import com.caltafen.user.ui.WithdrawalRecordActivity;
import com.caltafen.view.widget.CommentTitleView;

import app.jump.JumpRouter;

public class WithdrawalBackListener extends CommentTitleView.OnTitleClickListener {

    public final WithdrawalActivity activity;

    public WithdrawalBackListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }

    @Override
    public void onMenuClick(View v) {
        super.onMenuClick(v);
        JumpRouter.startActivityForClass(WithdrawalRecordActivity.class.getName());
    }
}
