/*
 * Title bar back handler for the phone login screen: it runs the base onBackClick, then calls the
 * activity's onBackPressed, so the button acts like the system back key.
 */
package app.login.handler;

import android.view.View;

import com.caltafen.login.ui.LoginPhoneActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 返回键点击
 */
public class BackTitleClickListener extends CommentTitleView.OnTitleClickListener {

    private final LoginPhoneActivity activity;

    public BackTitleClickListener(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        activity.onBackPressed();
    }
}
