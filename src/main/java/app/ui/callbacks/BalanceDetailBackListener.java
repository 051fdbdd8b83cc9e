/*
 * Handles the back button in the title bar by first running the base handler and then finishing
 * the held activity, which closes the balance detail screen.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.BalanceDetailActivity;
import com.caltafen.view.widget.CommentTitleView;

public class BalanceDetailBackListener extends CommentTitleView.OnTitleClickListener {

    public final BalanceDetailActivity activity;

    public BalanceDetailBackListener(BalanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.finish();
    }
}
