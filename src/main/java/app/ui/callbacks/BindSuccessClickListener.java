/*
 * Sends a tap on the bind-success screen's button through the activity's onBackPressed, the same
 * exit its title-bar back control uses.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.BindSuccessActivity;

/**
 * 绑定成功点击监听器
 */
public class BindSuccessClickListener implements View.OnClickListener {
    public final BindSuccessActivity activity;

    public BindSuccessClickListener(BindSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
