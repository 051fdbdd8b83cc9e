/*
 * Routes a tap on the modify-Alipay screen's title-bar back control to the activity's own
 * onBackPressed, after the base listener's back handling has run.
 */
package app.ui.callbacks;

import android.view.View;

import com.caltafen.user.ui.ModifyAlipayActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 修改支付宝返回监听器
 */
public class ModifyAlipayBackListener extends CommentTitleView.OnBackClickListener {
    public final ModifyAlipayActivity activity;

    public ModifyAlipayBackListener(ModifyAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
