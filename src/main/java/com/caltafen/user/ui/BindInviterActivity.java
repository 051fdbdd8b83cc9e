/*
 * Binds an inviter by invite code. The code is typed in or prefilled from the intent, submitted
 * through InviteCodePresenter, and the result comes back through the BindInviterContract view
 * callbacks. The submit handler sends the inviteCode field rather than reading the EditText, so
 * that field must hold the current code before submit. On success the user flag is set, an event
 * is posted and the page closes. On error the message is shown and the input is cleared.
 */
package com.caltafen.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.mvp.contract.BindInviterContract;
import app.mvp.presenter.InviteCodePresenter;
import app.mvp.presenter.UserManager;
import app.ui.callbacks.BindInviterBackListener;
import app.ui.callbacks.BindInviterInputWatcher;
import app.storage.MessageUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;

import org.simple.eventbus.EventBus;

/**
 * @describe 绑定邀请人页面
 */

public class BindInviterActivity extends BaseActivity implements BindInviterContract.BindInviterView, View.OnClickListener {

    public String inviteCode;
    public TextView tipsText;
    public TextView btnSubmit;
    public EditText accountInput;
    public InviteCodePresenter mPresenter;

    /**
     * Static accessors read and write the fields from outside; setInviteCode returns the value it
     * stores so a caller can use it inline.
     */
    public static String getInviteCode(BindInviterActivity activity) {
        return activity.inviteCode;
    }

    public static TextView getSubmitButton(BindInviterActivity activity) {
        return activity.btnSubmit;
    }

    public static String setInviteCode(BindInviterActivity activity, String inviteCode) {
        activity.inviteCode = inviteCode;
        return inviteCode;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        // A missing or empty extra leaves the input as it is.
        String inviteCode = getIntent().getStringExtra("invite_code");
        if (!TextUtils.isEmpty(inviteCode)) {
            accountInput.setText(inviteCode);
        }
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new BindInviterBackListener(this));

        accountInput = findViewById(R.id.input_account);
        btnSubmit = findViewById(R.id.btn_submit);
        tipsText = findViewById(R.id.input_tips);

        ImageView clearView = findViewById(R.id.input_clean);

        accountInput.addTextChangedListener(new BindInviterInputWatcher(this, clearView));
        btnSubmit.setOnClickListener(this);
        clearView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showEmpty() {
        // Treated as the success result: the loading dialog is closed and the success toast is
        // shown before the flag and event below.
        dismissLoading();
        MessageUtils.showFilteredToast("绑定成功");
        // Kept first, so the mine menu rebuilt on the event no longer offers the binding.
        UserManager.getInstance().setBindInviter(true);
        EventBus.getDefault().post(true, "bind_inviter_success");
        finish();
    }

    @Override
    public void showError(int error, String msg) {
        dismissLoading();
        tipsText.setVisibility(View.VISIBLE);
        // The server message gets a leading marker, so "code invalid" becomes "* code invalid",
        // and the input is cleared for a new try.
        tipsText.setText(String.format("* %s", msg));
        accountInput.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input_clean) {
            accountInput.setText("");
        } else if (id == R.id.btn_submit) {
            // The previous error tip is hidden first so a stale message isn't left beside the new
            // request.
            tipsText.setVisibility(View.INVISIBLE);
            showLoading("绑定中...", true);
            mPresenter.bindInviteCode(inviteCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_inviter);
        mPresenter = new InviteCodePresenter();
        mPresenter.attachView(this);
    }
}
