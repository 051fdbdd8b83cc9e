/*
 * Shows the Alipay binding success page. When the page is left by back, it reports true on the
 * ModifyAlipayGate subject and completes it; ModifyAlipayActivity skips that step when it opens
 * this page after a new binding.
 */
package com.caltafen.user.ui;

import android.os.Bundle;

import app.mvp.presenter.ModifyAlipayGate;
import app.ui.callbacks.BindSuccessClickListener;
import app.ui.callbacks.BindSuccessBackListener;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;

/**
 * @describe 绑定支付宝成功提示页面
 */

public class BindSuccessActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_alipay_success);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        findViewById(R.id.success_ok).setOnClickListener(new BindSuccessClickListener(this));
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new BindSuccessBackListener(this));
    }

    @Override
    public void onBackPressed() {
        // The gate gets its one result here and then completes, before the page closes.
        ModifyAlipayGate.getInstance().getOrCreateSubject().onNext(true);
        ModifyAlipayGate.getInstance().getOrCreateSubject().onCompleted();
        super.onBackPressed();
    }
}
