/*
 * Edits the nickname. The field starts filled with the current name and the submit button stays
 * disabled until ModifyNameTextWatcher enables it. A tap sends the trimmed text through
 * AccountPresenter. complete() hides the loading dialog, and showAuthResult posts "nickname" on
 * "user_change" and closes the screen.
 */
package com.caltafen.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.login.impl.EventBusHelper;
import app.mvp.contract.BindAccountContract;
import app.mvp.presenter.AccountPresenter;
import app.mvp.presenter.UserManager;
import app.storage.AppUtils;
import app.ui.callbacks.ModifyNameBackListener;
import app.ui.callbacks.ModifyNameTextWatcher;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;

import org.json.JSONObject;

/**
 * 修改昵称: the new nickname goes to the backend (AccountPresenter.modifyNickname), which keeps it in
 * UserManager; then "nickname" on "user_change" refreshes the mine tab and the account screen.
 */
public class ModifyNameActivity extends BaseActivity implements BindAccountContract.BindAccountView, View.OnClickListener {

    public AccountPresenter mPresenter;
    public EditText nameInput;
    public TextView btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before setContentView, so it is ready before any view can send
        // a request.
        mPresenter = new AccountPresenter();
        mPresenter.attachView(this);
        setContentView(R.layout.activity_modify_name);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new ModifyNameBackListener(this));
        nameInput = findViewById(R.id.input_name);
        btnSubmit = findViewById(R.id.btn_submit);
        // Set before the watcher, so the button stays off until the name differs.
        String nickname = UserManager.getInstance().getNickname();
        nameInput.setText(nickname);
        // Puts the cursor after the existing name.
        nameInput.setSelection(nameInput.getText().length());
        btnSubmit.setEnabled(false);
        // The watcher gets the original nickname, so it can compare each edit with it.
        nameInput.addTextChangedListener(new ModifyNameTextWatcher(this, nickname, btnSubmit));
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(nameInput);
        showLoading("保存中...", true);
        // Only the trimmed text is sent, so "  Tom " is saved as "Tom".
        mPresenter.modifyNickname(nameInput.getText().toString().trim());
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {
        // Runs when a request finishes, success or not, and hides the "保存中..." dialog.
        dismissLoading();
    }

    @Override
    public void showAuthResult(JSONObject response) {
        // UserAcountActivity's "user_change" subscriber reruns showUserInfo, so its nickname row
        // shows the new value.
        EventBusHelper.getInstance().post("nickname", "user_change");
        finish();
    }

    @Override
    public void onDestroy() {
        // Detaches the view from the presenter before the activity goes away.
        mPresenter.detachView();
        super.onDestroy();
    }
}
