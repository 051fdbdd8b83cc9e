/*
 * Runs the withdrawal screen. It loads the user's payout account and withdrawable balance through
 * WithdrawPresenter, checks the entered amount against a minimum and an upper limit, and passes
 * the submission to the WithdrawVerifyGate flow. Account data arrives through showWithdrawal,
 * which sets bindWeixin, appid, appsecret and limitAmount. showWithdrawalPending asks the user to
 * bind a WeChat account first, and a finished binding comes back through onWeixinBound, which
 * reloads the account. Listener classes reach this screen's state through the static accessors,
 * and the authorizing flag links startWeixinAuth to onResume.
 */
package com.caltafen.user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.util.ApplicationManager;
import app.core.util.DecimalInputFilter;
import app.jump.JumpRouter;
import app.mvp.contract.BindPlatformContract;
import app.mvp.contract.WithdrawalContract;
import app.mvp.presenter.BindPlatformPresenterImpl;
import app.mvp.presenter.BindPhoneGate;
import app.mvp.presenter.UserManager;
import app.mvp.presenter.WithdrawPresenter;
import app.mvp.presenter.WithdrawVerifyGate;
import app.ui.callbacks.WithdrawalTextWatcher;
import app.ui.callbacks.WithdrawalBindWeixinDialogListener;
import app.ui.callbacks.WithdrawalBindPhoneObserver;
import app.ui.callbacks.WithdrawalBackListener;
import app.ui.callbacks.WithdrawalSubmitCallback;
import app.ui.callbacks.WithdrawalCallback;
import app.storage.AppUtils;
import app.storage.SharedPreferencesUtil;
import app.storage.MessageUtils;
import app.core.wechat.auth.WechatAuthManager;
import ui.dialog.QuireDialog;

import com.caltafen.base.BaseActivity;
import com.caltafen.start.model.bean.ConfigBean;
import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.WithdrawalBean;
import com.caltafen.view.widget.CommentTitleView;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 提现
 */

public class WithdrawalActivity extends BaseActivity implements WithdrawalContract.WithdrawalView, View.OnClickListener, BindPlatformContract.BindPlatformView {

    public TextView accountNameView;
    public TextView modifyAlipayView;
    public WithdrawPresenter mPresenter;
    public EditText moneyInput;
    /**
     * Latest amount text, stored through setAmount. onClick checks the raw text for empty or zero
     * before it parses the number.
     */
    public String amount;
    /**
     * True only when showWithdrawal saw wx_payment equal to "1". showWithdrawalPending sets it
     * back to false.
     */
    public boolean bindWeixin = false;
    /**
     * appid and appsecret come from the account response and are passed to
     * WechatAuthManager.authorize in startWeixinAuth.
     */
    public String appid;
    public String appsecret;
    public BindPlatformPresenterImpl bindPresenter;
    /**
     * Upper bound parsed from the response's limit amount. While it is 0, onClick skips the
     * upper-bound check.
     */
    public double limitAmount;
    /**
     * Lower bound for a withdrawal. It stays 1 unless initData parses another value from the
     * cached app config.
     */
    public double minAmount = 1d;

    // Accessors used by the listener classes of this screen
    public static String getAmount(WithdrawalActivity activity) {
        return activity.amount;
    }

    public static boolean isBindWeixin(WithdrawalActivity activity) {
        return activity.bindWeixin;
    }

    public static double getLimitAmount(WithdrawalActivity activity) {
        return activity.limitAmount;
    }

    public static double getMinAmount(WithdrawalActivity activity) {
        return activity.minAmount;
    }

    public static void requestWeixinAuth(WithdrawalActivity activity) {
        activity.startWeixinAuth();
    }

    public static BindPlatformPresenterImpl getBindPresenter(WithdrawalActivity activity) {
        return activity.obtainBindPresenter();
    }

    public static WithdrawPresenter getPresenter(WithdrawalActivity activity) {
        return activity.mPresenter;
    }

    /**
     * Stores the new amount and returns that same value, so a caller can assign and use it in one
     * expression.
     */
    public static String setAmount(WithdrawalActivity activity, String amount) {
        activity.amount = amount;
        return amount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        mPresenter = new WithdrawPresenter();
        mPresenter.attachView(this);

        // The account and balance load starts as soon as the layout is set.
        fetchAccount("账号信息获取中...");
    }

    /**
     * Opens a progress dialog with the given text, then calls submitWithdrawal with three empty
     * strings, the call this screen uses to load account data. complete() closes the dialog.
     */
    public void fetchAccount(String message) {
        showProgressDialog(message, true);
        mPresenter.submitWithdrawal("", "", "");
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {

        dismissProgressDialog();
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new WithdrawalBackListener(this));

        accountNameView = findViewById(R.id.withdrawal_alipay);
        TextView submitView = findViewById(R.id.withdrawal_submit);
        modifyAlipayView = findViewById(R.id.withdrawal_modify_alipay);
        modifyAlipayView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        findViewById(R.id.withdrawal_money_detail).setOnClickListener(this);

        // Submit starts disabled. The button is handed to WithdrawalTextWatcher below.
        submitView.setEnabled(false);

        moneyInput = findViewById(R.id.withdrawal_money_input);
        moneyInput.addTextChangedListener(new WithdrawalTextWatcher(this, submitView));


        // setFilters replaces the whole filter array, so any filters set in the layout are dropped
        // in favour of DecimalInputFilter.
        InputFilter[] filters = { new DecimalInputFilter() };
        moneyInput.setFilters(filters);
    }

    @Override
    public void showWithdrawal(WithdrawalBean info) {
        // The account counts as bound only when bind_payment is present and its wx_payment is
        // exactly "1". A null bind_payment or a value such as "0" leaves it unbound.
        bindWeixin = info.getBind_payment() != null && "1".equals(info.getBind_payment().getWx_payment());
        appid = info.getAppid();
        appsecret = info.getAppsecret();

        // The modify button is hidden once WeChat is bound and shown otherwise.
        modifyAlipayView.setVisibility(bindWeixin ? View.GONE : View.VISIBLE);
        accountNameView.setText(info.getAccount_name());
        TextView amountView = findViewById(R.id.withdrawal_amount);
        // An empty limit shows ¥0.00. Otherwise the raw string follows the ¥ sign without
        // reformatting, so "12.5" is shown as ¥12.5.
        if (TextUtils.isEmpty(info.getLimit_amount())) {
            amountView.setText("¥0.00");
        } else {
            amountView.setText(String.format("¥%s", info.getLimit_amount()));
        }

        // The preference is written only for a bound account and is not cleared here when the
        // account is unbound.
        if (bindWeixin) {
            SharedPreferencesUtil.getInstance().putString("bind_weixin", "1");
        }

        // If the limit is null or not a number, the catch keeps limitAmount at its earlier value.
        // That value is 0 before any successful parse, and onClick then skips the upper-bound
        // check.
        try {
            limitAmount = Double.parseDouble(info.getLimit_amount());
        } catch (NumberFormatException | NullPointerException e) {
        }
    }

    @Override
    public void showWithdrawalSuccess(WithdrawalBean withdrawal) {

        // The dialog is closed first, then the success screen opens and this one finishes.
        dismissProgressDialog();
        JumpRouter.startActivityForClass(WithdrawalSuccessActivity.class.getName());
        finish();

        // The limit amount from the result is posted under the tag balance_has_changed for
        // subscribers to that tag.
        EventBus.getDefault().post(withdrawal.getLimit_amount(), "balance_has_changed");
    }

    @Override
    public void showWithdrawalPending(WithdrawalBean info) {
        // A pending result treats the account as unbound again and shows the modify button, which
        // starts the binding flow.
        bindWeixin = false;
        modifyAlipayView.setVisibility(View.VISIBLE);

        // The dialog can be dismissed by touching outside it or pressing back. Only confirming
        // reaches WithdrawalBindWeixinDialogListener.
        QuireDialog.create(this)
            .setTitle("提示")
            .setContentHtml("请先绑定微信账户")
            .setSubmitText("确定")
            .setCancelText("取消")
            .setDialogCanceledOnTouchOutside(true)
            .setDialogCancelable(true)
            .setConfirmListener(new WithdrawalBindWeixinDialogListener(this))
            .show();
    }

    @Override
    public void initData() {
        SpannableString spanString = new SpannableString("* 每月25号后可提现上个月内确认收货的订单收益");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF3344"));
        // The characters at indices 4 to 7 are drawn in the highlight color; end index 8 is
        // exclusive.
        spanString.setSpan(span, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.withdrawal_tips)).setText(spanString);

        ConfigBean config = (ConfigBean) ApplicationManager.getInstance().getCacheManager().getObject("app_config");
        // When the config has no limit, the tip keeps its layout text and minAmount stays 1. An
        // unparseable value also puts minAmount back to 1.
        if (!TextUtils.isEmpty(config.getLimit_amount())) {
            ((TextView)findViewById(R.id.withdrawal_amount_tips)).setText(String.format("最低提现金额为%s元", config.getLimit_amount()));
            try {
                minAmount = Double.parseDouble(config.getLimit_amount());
            } catch (NumberFormatException e) {
                minAmount = 1d;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawal_submit :

                // Empty text and the literal forms "0" and "0.0" are rejected before parsing.
                // Other zero forms such as "0.00" pass this check and are caught by the minimum
                // check below.
                if (TextUtils.isEmpty(amount) || "0".equals(amount) || "0.0".equals(amount)) {
                    MessageUtils.showShortToast("请输入提现金额");
                    return;
                }
                // If parsing fails, enteredAmount stays 0, so any positive minAmount rejects it
                // below.
                double enteredAmount = 0d;
                try {
                    enteredAmount = Double.parseDouble(amount);
                } catch (NumberFormatException e) {

                }

                // With minAmount 1, an entry of 0.5 is rejected and an entry of exactly 1 passes.
                if (enteredAmount < minAmount) {
                    MessageUtils.showShortToast("输入金额需大于最低金额");
                    return;
                }

                // With limitAmount 100, an entry of 150 is rejected and 100 passes. A limit of 0
                // turns this check off.
                if (limitAmount > 0d && enteredAmount > limitAmount) {
                    MessageUtils.showShortToast("输入金额太大啦");
                    return;
                }

                // Submission goes through the verify gate, and WithdrawalSubmitCallback receives
                // the gate's result.
                WithdrawVerifyGate.getInstance().requestVerify("")
                        .subscribe(new WithdrawalSubmitCallback(this));
                break;
            case R.id.withdrawal_modify_alipay :

                // WeChat binding needs a phone number. Without one, the bind-phone flow runs and
                // its result goes to WithdrawalBindPhoneObserver; with one, authorization starts
                // directly.
                if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
                    MessageUtils.showShortToast("请先绑定手机号");
                    BindPhoneGate.getInstance()
                            .bindPhone(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), UserManager.getInstance().isBindInviter() ? "1" : "0", "")
                            .subscribe(new WithdrawalBindPhoneObserver(this));
                } else {
                    startWeixinAuth();
                }
                break;
            case R.id.withdrawal_money_detail:
                JumpRouter.startActivityForClass(BalanceDetailActivity.class.getName());
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The keyboard is hidden before the default back handling runs.
        AppUtils.hideSoftInput(moneyInput);

        super.onBackPressed();
    }

    @Override
    public void onTaobaoBound(JSONObject user) {

    }

    @Override
    public void onWeixinBound(JSONObject user) {
        // After the WeChat binding, the account data is loaded again.
        fetchAccount("提现信息更新中...");
    }

    /**
     * Set by startWeixinAuth and cleared in onResume. It marks that the authorization progress
     * dialog is still open.
     */
    public boolean authorizing = false;

    private void startWeixinAuth() {
        // With the flag set first, the next onResume closes the dialog whether or not
        // WithdrawalCallback has been called.
        authorizing = true;

        showProgressDialog("授权中,请稍后...", true);
        WechatAuthManager.getInstance().authorize(this, appid, appsecret, true, new WithdrawalCallback(this));
    }

    /**
     * Creates and attaches the bind presenter on first use. Later calls return the same instance.
     */
    private BindPlatformPresenterImpl obtainBindPresenter() {
        if (bindPresenter == null) {
            bindPresenter = new BindPlatformPresenterImpl();
            bindPresenter.attachView(this);
        }
        return bindPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a resume that follows startWeixinAuth closes the dialog, so other resumes leave an
        // account-loading dialog open.
        if (authorizing) {
            dismissProgressDialog();
            authorizing = false;
        }
    }
}
