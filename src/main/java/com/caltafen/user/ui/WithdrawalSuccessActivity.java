/*
 * A confirmation page shown after a withdrawal request succeeds. The OK button and the title bar
 * each get a listener built with this activity.
 */
package com.caltafen.user.ui;

import android.os.Bundle;

import app.ui.callbacks.WithdrawalSuccessBackListener;
import app.ui.callbacks.WithdrawalSuccessClickListener;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;

/**
 * @describe 提现申请成功提示页面
 */

public class WithdrawalSuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_withdrawal_success);
    }

    @Override
    public void initViews() {
        // WithdrawalSuccessClickListener handles the tap on the OK button.
        findViewById(R.id.success_ok).setOnClickListener(new WithdrawalSuccessClickListener(this));
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new WithdrawalSuccessBackListener(this));
    }
}
