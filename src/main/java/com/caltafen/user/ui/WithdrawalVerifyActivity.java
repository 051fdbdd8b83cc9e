/*
 * Verifies the user's phone before a withdrawal by requesting a verification code for the stored
 * number. initData loads the phone from UserManager and closes the screen when none is bound.
 * requestVerifyCode leads to getCode, which checks the number and calls
 * AccountPresenter.requestAuth with WithdrawalVerifyCodeCallback. The request token, code field,
 * shake animation and countdown button are shared with the listener classes through the static
 * accessors. Backing out pushes an empty value and then completion into WithdrawVerifyGate's
 * subject, the same singleton the withdrawal screen subscribes to when submitting.
 */
package com.caltafen.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.core.util.ApplicationManager;
import app.mvp.contract.BindAccountContract;
import app.mvp.presenter.UserManager;
import app.mvp.presenter.AccountPresenter;
import app.mvp.presenter.WithdrawVerifyGate;
import app.ui.callbacks.WithdrawalVerifyCodeCallback;
import app.ui.callbacks.WithdrawalVerifyTextWatcher;
import app.ui.callbacks.WithdrawalVerifyCountdownListener;
import app.ui.callbacks.WithdrawalVerifyClickListener;
import app.ui.callbacks.WithdrawalVerifyBackListener;
import app.storage.AppUtils;
import app.storage.MessageUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.start.model.bean.ConfigBean;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;
import com.caltafen.view.widget.CountdownBotton;

import org.json.JSONObject;

/**
 * 验证码提现手机号
 */

public class WithdrawalVerifyActivity extends BaseActivity implements BindAccountContract.BindAccountView {

    public CountdownBotton countdownButton;
    public EditText codeInput;
    /**
     * Phone number from UserManager, set in initData. getCode checks it again before sending.
     */
    public String mobile;
    /**
     * Loaded from R.anim.shake in onCreate and handed out through getShakeAnimation. It is
     * cancelled and released in onDestroy.
     */
    public Animation shakeAnimation;
    /**
     * Token stored through setRequestToken, which returns the value it stored, and read back
     * through getRequestToken.
     */
    public String requestToken;

    // Accessors used by the listener classes of this screen
    public static String getRequestToken(WithdrawalVerifyActivity activity) {
        return activity.requestToken;
    }

    public static Animation getShakeAnimation(WithdrawalVerifyActivity activity) {
        return activity.shakeAnimation;
    }

    public static EditText getCodeInput(WithdrawalVerifyActivity activity) {
        return activity.codeInput;
    }

    public static void requestVerifyCode(WithdrawalVerifyActivity activity) {
        activity.getCode();
    }

    public static CountdownBotton getCountdownButton(WithdrawalVerifyActivity activity) {
        return activity.countdownButton;
    }

    public static String setRequestToken(WithdrawalVerifyActivity activity, String requestToken) {
        activity.requestToken = requestToken;
        return requestToken;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_verify);

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {

        dismissProgressDialog();
    }

    @Override
    public void initData() {

        mobile = UserManager.getInstance().getPhone();
        // Without a bound phone the screen closes at once, before any view text is set.
        if (TextUtils.isEmpty(mobile)) {
            MessageUtils.showShortToast("请先绑定手机号");
            finish();
            return;
        }

        ((TextView)findViewById(R.id.withdrawal_mobile)).setText(AppUtils.maskPhone(mobile));

        ConfigBean config = (ConfigBean) ApplicationManager.getInstance().getCacheManager().getObject("app_config");
        // The tip text is replaced only when the cached config has a limit amount. That amount is
        // inserted into the message.
        if (!TextUtils.isEmpty(config.getLimit_amount())) {
            ((TextView)findViewById(R.id.withdrawal_tips)).setText(String.format("每天可提现1次，每次最少提现金额为%s元\n每月25号后可提取上个月内确认收货的订单佣金", config.getLimit_amount()));
        }
    }

    @Override
    public void initViews() {

        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new WithdrawalVerifyBackListener(this));
        titleView.setRightVisibility(View.VISIBLE);

        TextView submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new WithdrawalVerifyClickListener(this));
        // Submit starts disabled. The button is handed to WithdrawalVerifyTextWatcher below.
        submitButton.setEnabled(false);

        codeInput = findViewById(R.id.input_code);
        codeInput.addTextChangedListener(new WithdrawalVerifyTextWatcher(this, submitButton));

        countdownButton = findViewById(R.id.btn_get_code);
        countdownButton.setOnCountdownClickListener(new WithdrawalVerifyCountdownListener(this));
    }

    private void getCode() {

        // An empty number and a number failing AppUtils.isPhoneValid each get their own toast, and
        // no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            MessageUtils.showShortToast("手机号码不能为空");
        } else if (!AppUtils.isPhoneValid(mobile)) {
            MessageUtils.showShortToast("手机号码格式不正确");
        } else {
            sendVerifyCode(mobile);
        }
    }

    public void sendVerifyCode(String mobile) {

        showProgressDialog("正在请求发送验证码...", true);
        // A new AccountPresenter is created for each request.
        new AccountPresenter().requestAuth(mobile, new WithdrawalVerifyCodeCallback(this));
    }

    @Override
    public void onBackPressed() {

        AppUtils.hideSoftInput(codeInput);

        // onNext with an empty string, then onCompleted, finishes the gate's pending request when
        // the user backs out. getOrCreateSubject is called for each so both go to the gate's
        // current subject.
        WithdrawVerifyGate.getInstance().getOrCreateSubject().onNext("");
        WithdrawVerifyGate.getInstance().getOrCreateSubject().onCompleted();

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {

        // The animation and the countdown button are stopped before super.onDestroy. The animation
        // reference is dropped afterwards.
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
        }

        if (countdownButton != null) {
            countdownButton.onDestroy();
        }

        super.onDestroy();

        shakeAnimation = null;
    }

    @Override
    public void showAuthResult(JSONObject user) {

    }
}
