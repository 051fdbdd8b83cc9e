/*
 * Handles the back button in the title bar through the activity's onBackPressed, so the activity's
 * own back handling decides what happens.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.UserProfitActivity;
import com.caltafen.view.widget.CommentTitleView;

public class ProfitBackClickListener extends CommentTitleView.OnTitleClickListener {

    public final UserProfitActivity activity;

    public ProfitBackClickListener(UserProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
