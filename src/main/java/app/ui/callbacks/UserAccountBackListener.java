/*
 * Back-arrow handler for the account screen's title bar. It lets the base class handle the click,
 * then calls the activity's onBackPressed, like the system back key.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.UserAcountActivity;
import com.caltafen.view.widget.CommentTitleView;

public class UserAccountBackListener extends CommentTitleView.OnTitleClickListener {
    public final UserAcountActivity activity;

    public UserAccountBackListener(UserAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        this.activity.onBackPressed();
    }
}
