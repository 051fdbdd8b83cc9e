/*
 * Opens the customer-service screen from the withdrawal detail page by passing
 * CustomerServiceActivity's class name to JumpRouter. The router performs the jump, so no Intent
 * is built here.
 */
package app.ui.callbacks;

import android.view.View;

import app.jump.JumpRouter;
import com.caltafen.user.ui.CustomerServiceActivity;
import com.caltafen.user.ui.WithdrawalDetailActivity;

/**
 * 提现详情客服点击监听器
 */
public class WithdrawalDetailServiceClickListener implements View.OnClickListener {
    public final WithdrawalDetailActivity activity;

    public WithdrawalDetailServiceClickListener(WithdrawalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JumpRouter.startActivityForClass(CustomerServiceActivity.class.getName());
    }
}
