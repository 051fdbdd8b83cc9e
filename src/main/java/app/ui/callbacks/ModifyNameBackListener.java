/*
 * Title-bar back handler for the nickname screen. After the base handling runs, it calls the
 * activity's onBackPressed, so the tap takes the same path as the system back key.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.ModifyNameActivity;
import com.caltafen.view.widget.CommentTitleView;

public class ModifyNameBackListener extends CommentTitleView.OnTitleClickListener {
    public final ModifyNameActivity activity;

    public ModifyNameBackListener(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        this.activity.onBackPressed();
    }
}
