/*
 * Closes the customer-service screen with finish() when its title-bar back control is tapped,
 * after the base handling, so any onBackPressed override is not invoked.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.CustomerServiceActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 在线客服页面返回监听器
 */
public class CustomerServiceBackListener extends CommentTitleView.OnBackClickListener {
    public final CustomerServiceActivity activity;

    public CustomerServiceBackListener(CustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.finish();
    }
}
