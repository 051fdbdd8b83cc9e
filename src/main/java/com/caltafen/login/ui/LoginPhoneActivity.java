/*
 * Two-step phone login. getCode checks the number and asks codePresenter for an SMS code.
 * submitLogin checks the number and the code, packs them as JSON and hands them to
 * mPresenter.login. Listener classes reach those private methods through the static trigger
 * helpers. On success the user is stored in UserManager and LOGIN_EVENT is posted; LoginActivity's
 * subscriber opens the target screen, and this screen finishes. The progress dialog shown before a
 * login request is closed by complete or onLoginSuccess.
 */
package com.caltafen.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import app.login.contract.LoginContract;
import app.login.handler.BackTitleClickListener;
import app.login.handler.CountdownClickListener;
import app.login.handler.SubmitLoginClickListener;
import app.login.handler.VerificationCallback;
import app.login.impl.EventBusHelper;
import app.login.impl.LoginPresenterImpl;
import app.mvp.presenter.AccountPresenter;
import app.mvp.presenter.UserManager;
import app.storage.AppUtils;
import app.storage.MessageUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.bean.UserInfo;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;
import com.caltafen.view.widget.CountdownBotton;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录: the SMS code sent to the phone logs in (login type 2); the invite code from
 * LoginActivity (extra "invite_code") goes along for a new user. After the login LoginActivity
 * opens the screen that asked for it.
 */
public class LoginPhoneActivity extends BaseActivity implements LoginContract.LoginView {

    /**
     * This type tag goes to the presenter along with the JSON credentials.
     */
    public static final int LOGIN_TYPE_PHONE = 2;

    public LoginPresenterImpl mPresenter;
    /**
     * Only sends the SMS code; it has no view to report to.
     */
    public AccountPresenter codePresenter;
    public EditText phoneInput;
    public EditText codeInput;
    public CountdownBotton getCodeButton;
    public String inviteCode;

    /**
     * The static bridges let listener classes in another package run the private getCode and
     * submitLogin.
     */
    public static void triggerGetCode(LoginPhoneActivity activity) {
        activity.getCode();
    }

    public static void triggerSubmitLogin(LoginPhoneActivity activity) {
        activity.submitLogin();
    }

    public static CountdownBotton getCountdownButton(LoginPhoneActivity activity) {
        return activity.getCodeButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LoginPresenterImpl();
        // The presenter is attached before setContentView so that it exists before any click can
        // reach submitLogin.
        mPresenter.attachView(this);
        codePresenter = new AccountPresenter();
        // BaseActivity runs initViews and then initData from here, so the fields and inviteCode
        // are set once this returns.
        setContentView(R.layout.activity_login_phone);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new BackTitleClickListener(this));
        phoneInput = findViewById(R.id.input_phone);
        codeInput = findViewById(R.id.input_code);
        getCodeButton = findViewById(R.id.btn_get_code);
        getCodeButton.setOnCountdownClickListener(new CountdownClickListener(this));
        findViewById(R.id.btn_login).setOnClickListener(new SubmitLoginClickListener(this));
    }

    @Override
    public void initData() {
        inviteCode = getIntent().getStringExtra("invite_code");
    }

    private void getCode() {
        // Trimming keeps spaces pasted around the number from failing the validity check.
        String phone = phoneInput.getText().toString().trim();
        if (!AppUtils.isPhoneValid(phone)) {
            MessageUtils.showFilteredToast("请输入正确的手机号");
            return;
        }
        showProgressDialog("正在请求发送验证码...", true);
        codePresenter.requestAuth(phone, new VerificationCallback(this));
    }

    private void submitLogin() {
        // The keyboard is hidden even when the validation below fails.
        AppUtils.hideKeyboard(codeInput);
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (!AppUtils.isPhoneValid(phone)) {
            MessageUtils.showFilteredToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            MessageUtils.showFilteredToast("验证码不能为空");
            return;
        }
        // For example, phone 13812345678 and code 4821 give {"phone":"13812345678","code":"4821"},
        // plus invite_code when one was passed in. HashMap leaves the key order unspecified.
        Map<String, String> authInfo = new HashMap<>();
        authInfo.put("phone", phone);
        authInfo.put("code", code);
        // An empty invite code is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(inviteCode)) {
            authInfo.put("invite_code", inviteCode);
        }
        showProgressDialog("登录中...", true);
        mPresenter.login(new com.google.gson.Gson().toJson(authInfo), LOGIN_TYPE_PHONE);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {
        dismissProgressDialog();
    }

    @Override
    public void onLoginSuccess(UserInfo data, int type) {
        dismissProgressDialog();
        UserManager.getInstance().setLoginUserInfo(data);
        // LoginActivity's onLoginEvent handles this post, and the user is already stored in
        // UserManager when it runs.
        EventBusHelper.getInstance().post(data, EventBusHelper.LOGIN_EVENT);
        finish();
    }

    @Override
    public void onDestroy() {
        // The countdown button is told of the destroy before the presenters are detached.
        getCodeButton.onDestroy();
        mPresenter.detachView();
        codePresenter.detachView();
        super.onDestroy();
    }
}
