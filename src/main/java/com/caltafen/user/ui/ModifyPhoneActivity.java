/*
 * Step one of changing the phone number. The current phone comes from UserManager and is shown
 * masked. The user requests an SMS code for it and types the code; submit stays disabled until
 * ModifyPhoneTextWatcher enables it. checkMobile sends the full phone with the code, and on
 * success showAuthResult opens BindPhoneActivity with type "2" and the returned m_token, then
 * finishes.
 */
package com.caltafen.user.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.mvp.contract.BindAccountContract;
import app.mvp.presenter.AccountPresenter;
import app.mvp.presenter.UserManager;
import app.storage.AppUtils;
import app.ui.callbacks.ModifyPhoneBackListener;
import app.ui.callbacks.ModifyPhoneClickListener;
import app.ui.callbacks.ModifyPhoneCodeCallback;
import app.ui.callbacks.ModifyPhoneCountdownListener;
import app.ui.callbacks.ModifyPhoneTextWatcher;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;
import com.caltafen.view.widget.CountdownBotton;

import org.json.JSONObject;

/**
 * 修改手机号, step 1: the SMS code sent to the current phone is checked (buildCheckMobileUrl); its
 * m_token then lets BindPhoneActivity (type 2) bind the new phone.
 */
public class ModifyPhoneActivity extends BaseActivity implements BindAccountContract.BindAccountView {

    public AccountPresenter mPresenter;
    /**
     * The current phone, in full; the screen shows it masked.
     */
    public String phone;
    public TextView phoneView;
    public EditText codeInput;
    public CountdownBotton getCodeButton;
    public TextView btnSubmit;

    /**
     * These static accessors let the listeners in app.ui.callbacks reach the private submitCode
     * and the fields.
     */
    public static void triggerSubmitCode(ModifyPhoneActivity activity) {
        activity.submitCode();
    }

    public static CountdownBotton getCountdownButton(ModifyPhoneActivity activity) {
        return activity.getCodeButton;
    }

    public static String getPhone(ModifyPhoneActivity activity) {
        return activity.phone;
    }

    public static TextView getBtnSubmit(ModifyPhoneActivity activity) {
        return activity.btnSubmit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AccountPresenter();
        mPresenter.attachView(this);
        setContentView(R.layout.activity_modify_phone);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new ModifyPhoneBackListener(this));
        phoneView = findViewById(R.id.phone_text);
        codeInput = findViewById(R.id.input_code);
        getCodeButton = findViewById(R.id.btn_get_code);
        btnSubmit = findViewById(R.id.btn_submit);
        // Disabled until the code watcher enables it, so an empty code cannot be submitted.
        btnSubmit.setEnabled(false);
        codeInput.addTextChangedListener(new ModifyPhoneTextWatcher(this));
        getCodeButton.setOnCountdownClickListener(new ModifyPhoneCountdownListener(this));
        btnSubmit.setOnClickListener(new ModifyPhoneClickListener(this));
    }

    @Override
    public void initData() {
        // Read in initData rather than initViews. phoneView must already be found here, because
        // the masked text is written to it.
        phone = UserManager.getInstance().getPhone();
        phoneView.setText(String.format("当前手机号：%s", AppUtils.maskPhone(phone)));
    }

    public void requestVerifyCode(String phone) {
        showLoading("正在请求发送验证码...", true);
        // The result of the code request goes to ModifyPhoneCodeCallback, not to this view's
        // showAuthResult.
        mPresenter.requestAuth(phone, new ModifyPhoneCodeCallback(this));
    }

    private void submitCode() {
        AppUtils.hideKeyboard(codeInput);
        String code = codeInput.getText().toString().trim();
        showLoading("验证中,请稍后..", true);
        // Sends the full stored phone, not the masked text on screen, together with the trimmed
        // code.
        mPresenter.checkMobile(phone, code);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {
        // Dismisses whichever loading dialog the last request opened.
        dismissLoading();
    }

    /**
     * The old phone is confirmed: the new one is bound with the m_token of this check.
     */
    @Override
    public void showAuthResult(JSONObject response) {
        // optString gives "" when the response has no m_token, and that empty token is passed on.
        BindPhoneActivity.startBindPhone("2", response.optString("m_token"));
        finish();
    }

    @Override
    public void onDestroy() {
        // The countdown button gets its own onDestroy call before the presenter is detached.
        getCodeButton.onDestroy();
        mPresenter.detachView();
        super.onDestroy();
    }
}
