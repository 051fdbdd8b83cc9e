/*
 * Binds or changes the user's phone number with an SMS code, in one of three modes set by the
 * launching intent: plain binding (type "1"), changing the number (type "2" with an m_token), or
 * binding during login, which can also take an invite code. The listener objects are given this
 * activity, and static helpers expose the private steps and the phone and code fields to outside
 * callers. AccountPresenter sends the requests and reports a successful bind through
 * showAuthResult. The page ends by emitting one boolean on the BindPhoneGate subject and
 * completing it: true after a bind, false on back.
 */
package com.caltafen.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.jump.JumpRouter;
import app.login.impl.EventBusHelper;
import app.mvp.contract.BindAccountContract;
import app.mvp.presenter.AccountPresenter;
import app.mvp.presenter.BindPhoneGate;
import app.mvp.presenter.UserManager;
import app.ui.callbacks.BindPhoneBackListener;
import app.ui.callbacks.BindPhoneClickListener;
import app.ui.callbacks.BindPhoneTextWatcher;
import app.ui.callbacks.BindPhoneCodeWatcher;
import app.ui.callbacks.BindPhoneCountdownListener;
import app.ui.callbacks.BindPhoneCodeCallback;
import app.storage.MessageUtils;
import app.storage.AppUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;
import com.caltafen.view.widget.CountdownBotton;

import org.json.JSONObject;

/**
 * @describe 绑定手机号
 */

public class BindPhoneActivity extends BaseActivity implements BindAccountContract.BindAccountView {

    public static final String TAG = "BindPhoneActivity";
    public String phone;
    public String code;
    public Animation shakeAnimation;
    public String type;
    public String userid;
    public String loginToken;
    public String inviteCode;
    public String m_token;

    public CommentTitleView titleView;
    public TextView btnSubmit;
    public EditText phoneInput;
    public EditText codeInput;
    public EditText inviteCodeInput;
    public AccountPresenter mPresenter;
    public CountdownBotton getCodeButton;

    /**
     * These static bridges reach the private methods and fields; the setters return the value they
     * store.
     */
    public static void submit(BindPhoneActivity activity) {
        activity.submitBind();
    }

    public static void refreshSubmitState(BindPhoneActivity activity) {
        activity.updateSubmitState();
    }

    public static void requestCode(BindPhoneActivity activity) {
        activity.getCode();
    }

    public static CountdownBotton getCountdownButton(BindPhoneActivity activity) {
        return activity.getCodeButton;
    }

    public static String setPhone(BindPhoneActivity activity, String phone) {
        activity.phone = phone;
        return phone;
    }

    public static String setCode(BindPhoneActivity activity, String code) {
        activity.code = code;
        return code;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.title_view);

        titleView.setOnTitleClickListener(new BindPhoneBackListener(this));

        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new BindPhoneClickListener(this));
        // Stays disabled until updateSubmitState sees both a phone and a code.
        btnSubmit.setEnabled(false);

        phoneInput = findViewById(R.id.input_phone);
        phoneInput.addTextChangedListener(new BindPhoneTextWatcher(this));

        codeInput = findViewById(R.id.input_code);
        codeInput.addTextChangedListener(new BindPhoneCodeWatcher(this));

        getCodeButton = findViewById(R.id.btn_get_code);
        getCodeButton.setOnCountdownClickListener(new BindPhoneCountdownListener(this));

        inviteCodeInput = findViewById(R.id.input_invite_code);
    }

    @Override
    public void initData() {
        // A missing type counts as "1", which is how startBindPhoneForLogin launches, since it
        // sets no type.
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }

        boolean isLoginBind = getIntent().getBooleanExtra("login_bind", false);

        if ("2".equals(type)) {
            titleView.setTitle("修改手机号");
            phoneInput.setHint("请输入新手机号");
            // Only change mode reads m_token; in the other modes it stays null and is still passed
            // to bindMobile.
            m_token = getIntent().getStringExtra("m_token");
        } else {
            titleView.setTitle("绑定手机号");
            phoneInput.setHint("请输入手机号码");
            if (isLoginBind) {
                btnSubmit.setText("绑定并登录");
                // The invite code row is shown unless has_bind_inviter is exactly "1", so a
                // missing extra also shows it; a given invite_code is prefilled.
                if (!"1".equals(getIntent().getStringExtra("has_bind_inviter"))) {
                    inviteCodeInput.setVisibility(View.VISIBLE);
                    findViewById(R.id.input_invite_code_line).setVisibility(View.VISIBLE);
                    String inviteCode = getIntent().getStringExtra("invite_code");
                    if (!TextUtils.isEmpty(inviteCode)) {
                        inviteCodeInput.setText(inviteCode);
                    }
                }
            }
        }
        // A logged-in user's id and token take priority over the intent extras, which only matter
        // for the login flow.
        if(UserManager.getInstance().isLogin()) {
            userid = UserManager.getInstance().getUserId();
            loginToken = UserManager.getInstance().getToken();
        } else {
            userid = getIntent().getStringExtra("userid");
            loginToken = getIntent().getStringExtra("login_token");
        }
        // Without a user id the bind can't be sent, so the page closes right away.
        if (TextUtils.isEmpty(userid)) {
            MessageUtils.showFilteredToast("用户标识为空，请先登录");
            finish();
        }
    }

    @Override
    public void complete() {
        dismissLoading();
    }

    //发送验证码
    public void requestVerifyCode(String phone) {
        showLoading("正在请求发送验证码...", true);
        mPresenter.requestAuth(phone, new BindPhoneCodeCallback(this));
    }

    @Override
    public void showAuthResult(JSONObject data) {

        // Stores the phone field, which holds what was last passed to setPhone, not the text
        // trimmed in submitBind.
        UserManager.getInstance().setPhone(phone);
        // inviteCode is only filled in submitBind, so a non-empty value means a code was sent with
        // this bind.
        if (!TextUtils.isEmpty(inviteCode)) {
            UserManager.getInstance().setBindInviter(true);
        }
        //通知刷新手机号
        EventBusHelper.getInstance().post("phone", "user_change");
        // onNext comes before onCompleted, so a subscriber receives the result before the stream
        // ends; onBackPressed sends false the same way.
        BindPhoneGate.getInstance().getOrCreateSubject().onNext(true);
        BindPhoneGate.getInstance().getOrCreateSubject().onCompleted();
        finish();
    }

    private void getCode() {
        // The checks run in order and stop at the first failure: an empty number shakes the field,
        // an invalid format only toasts, and otherwise a code is requested.
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MessageUtils.showFilteredToast("手机号码不能为空");
            if (shakeAnimation != null) {
                phoneInput.startAnimation(shakeAnimation);
            }
            return;
        }
        if (!AppUtils.isPhoneValid(phone)) {
            MessageUtils.showFilteredToast("手机号码格式不正确");
            return;
        }
        //发送验证码
        requestVerifyCode(phone);
    }

    private void submitBind() {
        // Reads both inputs fresh instead of using the phone and code fields. It then checks that
        // the phone is not empty, that its format is valid, and that the code is not empty, in
        // that order.
        if (codeInput == null) {
            return;
        }
        AppUtils.hideKeyboard(codeInput);
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MessageUtils.showFilteredToast("手机号码不能为空");
            if (shakeAnimation != null) {
                phoneInput.startAnimation(shakeAnimation);
            }
            return;
        }
        if (!AppUtils.isPhoneValid(phone)) {
            MessageUtils.showFilteredToast("手机号码格式不正确");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            MessageUtils.showFilteredToast("验证码不能为空");
            if (shakeAnimation != null) {
                codeInput.startAnimation(shakeAnimation);
            }
            return;
        }
        showLoading("验证中,请稍后..", true);
        // A hidden invite row was never filled, so its empty text is sent.
        inviteCode = inviteCodeInput.getText().toString().trim();
        mPresenter.bindMobile(phone, code, type, m_token, userid, loginToken, inviteCode);
    }


    private void updateSubmitState() {
        // Uses the phone and code fields, not the inputs, so the button follows whatever the
        // setters last stored.
        if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        mPresenter = new AccountPresenter();
        mPresenter.attachView(this);
        //将动画实例化
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(codeInput);
        // Leaving by back reports false on the gate, so whoever waits on it learns the bind was
        // abandoned.
        BindPhoneGate.getInstance().getOrCreateSubject().onNext(false);
        BindPhoneGate.getInstance().getOrCreateSubject().onCompleted();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancels the shake and releases the countdown button before super, then drops the
        // animation reference so later calls see null.
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
        }
        if (getCodeButton != null) {
            getCodeButton.onDestroy();
        }
        super.onDestroy();
        shakeAnimation = null;
    }

    /**
     * 绑定手机号
     * @param type 修改手机号：2  非修改手机号：1
     */
    public static void startBindPhone(String type, String m_token) {
        Intent intent = JumpRouter.newIntentForClass(BindPhoneActivity.class.getName());
        intent.putExtra("type", type);
        intent.putExtra("m_token", m_token);
        JumpRouter.startActivity(intent);
    }

    public static void startBindPhoneForLogin(String userId, String loginToken, String hasBindInviter, String inviteCode) {
        Intent intent = JumpRouter.newIntentForClass(BindPhoneActivity.class.getName());
        // login_bind switches the button text and may show the invite code row; type is left to
        // its default.
        intent.putExtra("login_bind", true);
        intent.putExtra("userid", userId);
        intent.putExtra("has_bind_inviter", hasBindInviter);
        intent.putExtra("login_token", loginToken);
        intent.putExtra("invite_code", inviteCode);
        JumpRouter.startActivity(intent);
    }
}
