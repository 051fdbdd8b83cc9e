package com.caltafen.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.core.wechat.auth.WechatAuthManager;
import app.jump.JumpRouter;
import app.login.contract.LoginContract;
import app.login.handler.PhoneBindResultAction;
import app.login.handler.LoginOtherDialog;
import app.login.handler.LoginOtherPlatformListener;
import app.login.handler.WechatAuthCallback;
import app.login.handler.PrivacyPolicySpan;
import app.login.handler.TaobaoAuthCallback;
import app.login.handler.UserAgreementSpan;
import app.login.impl.EventBusHelper;
import app.login.impl.LoginPresenterImpl;
import app.login.impl.LoginStatusChecker;
import app.mvp.presenter.BindPhoneGate;
import app.mvp.presenter.UserManager;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.caltafen.base.BaseActivity;
import com.caltafen.bean.UserInfo;
import com.caltafen.tbsgo.R;

import org.simple.eventbus.Subscriber;

/**
 * 登录: WeChat and Taobao sign-in here, phone login through LoginOtherDialog (LoginPhoneActivity).
 * A user without a phone binds one first (BindPhoneGate). Once logged in, whichever way, the screen
 * that sent the user here (extra target_intent, from JumpRouter) opens and this one closes.
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView, View.OnClickListener {

    public LoginPresenterImpl mPresenter;
    /**
     * Extra "invite_code" (clipboard invite code); passed on to phone login and the phone binding.
     */
    public String inviteCode;

    public static LoginPresenterImpl getPresenter(LoginActivity activity) {
        return activity.mPresenter;
    }

    public static String getInviteCode(LoginActivity activity) {
        return activity.inviteCode;
    }

    public static void triggerAlibcLogin(LoginActivity activity) {
        AlibcLogin.getInstance().showLogin(new TaobaoAuthCallback(activity));
    }

    /**
     * Last step of a Taobao or WeChat login (after the phone binding when it was needed): keeps the
     * user and announces the login.
     */
    public static void completeLogin(LoginActivity activity, UserInfo userInfo, int loginType) {
        UserManager.getInstance().setLoginUserInfo(userInfo);
        EventBusHelper.getInstance().post(userInfo, EventBusHelper.LOGIN_EVENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LoginPresenterImpl();
        mPresenter.attachView(this);
        EventBusHelper.getInstance().register(this);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initViews() {
        findViewById(R.id.login_close).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
        findViewById(R.id.login_taobao).setOnClickListener(this);
        findViewById(R.id.login_other).setOnClickListener(this);

        TextView agreementView = findViewById(R.id.login_agreement);
        String text = "登录即代表您同意《用户协议》和《隐私政策》";
        SpannableString agreement = new SpannableString(text);
        agreement.setSpan(new UserAgreementSpan(this), text.indexOf("《用户协议》"), text.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new PrivacyPolicySpan(this), text.indexOf("《隐私政策》"), text.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.setText(agreement);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        inviteCode = getIntent().getStringExtra("invite_code");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_close) {
            onBackPressed();
        } else if (id == R.id.login_wechat) {
            showProgressDialog("授权中...", true);
            WechatAuthManager.getInstance().authorize(this, WechatAuthManager.APP_ID, WechatAuthManager.APP_SECRET, true, new WechatAuthCallback(this));
        } else if (id == R.id.login_taobao) {
            triggerAlibcLogin(this);
        } else if (id == R.id.login_other) {
            LoginOtherDialog.create(this).setPlatformListener(new LoginOtherPlatformListener(this)).show();
        }
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {
        dismissProgressDialog();
    }

    /**
     * The backend knows the user. Without a phone the binding screen comes first; its answer goes to
     * PhoneBindResultAction, which ends the login only when a phone was bound.
     */
    @Override
    public void onLoginSuccess(UserInfo data, int type) {
        dismissProgressDialog();
        if (TextUtils.isEmpty(data.getPhone())) {
            BindPhoneGate.getInstance()
                    .bindPhone(data.getUserid(), data.getUsertoken(), data.getBind_invite(), inviteCode)
                    .subscribe(new PhoneBindResultAction(this, data, type));
        } else {
            completeLogin(this, data, type);
        }
    }

    /**
     * Posted after every login (here and by LoginPhoneActivity), once UserManager holds the user.
     */
    @Subscriber(tag = EventBusHelper.LOGIN_EVENT)
    public void onLoginEvent(UserInfo userInfo) {
        LoginStatusChecker.getInstance().emitLoginSuccess();
        Intent target = getIntent().getParcelableExtra(JumpRouter.TARGET_INTENT_KEY);
        if (target != null) {
            JumpRouter.startActivity(target);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        mPresenter.detachView();
        super.onDestroy();
    }
}
