/*
 * Binds a new Alipay account or changes the bound one, confirmed with an SMS code sent to the
 * user's stored phone. initData picks the mode from the user's bind flag. When changing, it first
 * calls AccountPresenter.bindAlipay with empty arguments to fetch the current account, and the
 * reply fills the name and account inputs. That reply and the final bind answer both arrive at
 * showAuthResult, which tells them apart by mode and by the action field. Static helpers let
 * outside callers read and set the name, account, phone and code fields, refresh the submit button
 * and reach the countdown button.
 */
package com.caltafen.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.jump.JumpRouter;
import app.login.impl.EventBusHelper;
import app.mvp.contract.BindAccountContract;
import app.mvp.presenter.AccountPresenter;
import app.mvp.presenter.ModifyAlipayGate;
import app.mvp.presenter.UserManager;
import app.ui.callbacks.ModifyAlipayCountdownListener;
import app.ui.callbacks.ModifyAlipayCodeCallback;
import app.ui.callbacks.ModifyAlipayBackListener;
import app.ui.callbacks.ModifyAlipayNameWatcher;
import app.ui.callbacks.ModifyAlipayAccountWatcher;
import app.ui.callbacks.ModifyAlipayTextWatcher;
import app.storage.SharedPreferencesUtil;
import app.storage.MessageUtils;
import app.storage.AppUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommentTitleView;
import com.caltafen.view.widget.CountdownBotton;

import org.json.JSONObject;

/**
 * @describe 修改支付宝
 */

public class ModifyAlipayActivity extends BaseActivity implements BindAccountContract.BindAccountView, View.OnClickListener {

    public static final String TAG = "ModifyAlipayActivity";
    public String alipayName;//用户支付宝名称
    public String alipayAccount;//用户支付宝账号
    public String phone;
    public String code;
    /**
     * Set in initData: 1 when the user's bind flag is "1", else 0.
     */
    public int type;//	1-修改    | 否则-绑定

    public CommentTitleView titleView;
    public TextView btnSubmit;

    public EditText phoneInput;
    public EditText codeInput;
    public EditText nameInput;
    public EditText accountInput;
    public AccountPresenter mPresenter;
    public CountdownBotton getCodeButton;

    public static String getAlipayName(ModifyAlipayActivity activity) {
        return activity.alipayName;
    }

    public static void refreshSubmitState(ModifyAlipayActivity activity) {
        activity.updateSubmitState();
    }

    public static String getAlipayAccount(ModifyAlipayActivity activity) {
        return activity.alipayAccount;
    }

    public static String getPhone(ModifyAlipayActivity activity) {
        return activity.phone;
    }

    public static EditText getPhoneInput(ModifyAlipayActivity activity) {
        return activity.phoneInput;
    }

    public static CountdownBotton getCountdownButton(ModifyAlipayActivity activity) {
        return activity.getCodeButton;
    }

    public static String setAlipayName(ModifyAlipayActivity activity, String alipayName) {
        activity.alipayName = alipayName;
        return alipayName;
    }

    public static String setAlipayAccount(ModifyAlipayActivity activity, String alipayAccount) {
        activity.alipayAccount = alipayAccount;
        return alipayAccount;
    }

    public static String setCode(ModifyAlipayActivity activity, String code) {
        activity.code = code;
        return code;
    }

    public static String setPhone(ModifyAlipayActivity activity, String phone) {
        activity.phone = phone;
        return phone;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        String bindAlipay =  UserManager.getInstance().getBindAlipay();
        if ("1".equals(bindAlipay)) {
            type = 1;
        } else {
            type = 0;
        }

        // The presenter is created here rather than in onCreate, so anything that calls it must
        // come after initData.
        mPresenter = new AccountPresenter();
        mPresenter.attachView(this);
        if (type == 1) {
            titleView.setTitle("修改支付宝");
            btnSubmit.setText("确认修改");
            //获取已绑定的信息
            showLoading("数据获取中...", true);
            // Empty arguments ask for the current binding; its reply comes back to showAuthResult
            // with action "getAlipay".
            mPresenter.bindAlipay("","","","");
        } else {
            titleView.setTitle("绑定支付宝");
            btnSubmit.setText("立即绑定");
        }
        phone = UserManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // The field keeps the full number for the code request and the bind, while the input
            // shows the masked form and is locked. With no stored phone, the input stays editable
            // and the field changes only through setPhone.
            phoneInput.setText(AppUtils.maskPhone(phone));
            phoneInput.setEnabled(false);
        }
    }

    @Override
    public void complete() {
        dismissLoading();
    }

    public void requestVerifyCode(String phone) {
        showLoading("正在请求发送验证码...", true);
        // The code is sent to whatever phone the caller passes; the reply goes to
        // ModifyAlipayCodeCallback.
        mPresenter.requestAuth(phone, new ModifyAlipayCodeCallback(this));
    }

    @Override
    public void showAuthResult(JSONObject data) {
        // Only the lookup reply in change mode fills the inputs; any other reply, in either mode,
        // is taken as a finished bind.
        if (type == 1 && "getAlipay".equals(data.optString("action"))) {
            alipayName = data.optString("alipay_name");
            alipayAccount = data.optString("alipay_account");
            nameInput.setText(alipayName);
            // optString gives "" for a missing key, so the cursor goes to 0 instead of failing.
            nameInput.setSelection(alipayName.length());
            accountInput.setText(alipayAccount);
            accountInput.setSelection(alipayAccount.length());

        } else {
            //保存绑定状态并通知刷新支付宝绑定
            SharedPreferencesUtil.getInstance().putString("bind_alipay", "1");
            EventBusHelper.getInstance().post("alipay", "user_change");

            // A new binding goes to BindSuccessActivity, which emits the gate result when left; a
            // change emits true here itself.
            if(type == 0) {
                //跳转到绑定成功提示页
                JumpRouter.startActivityForClass(BindSuccessActivity.class.getName());
            } else {
                //修改才返回页面提示完成
                MessageUtils.showFilteredToast("修改成功");
                ModifyAlipayGate.getInstance().getOrCreateSubject().onNext(true);
                ModifyAlipayGate.getInstance().getOrCreateSubject().onCompleted();
            }
            finish();
        }
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new ModifyAlipayBackListener(this));

        btnSubmit = findViewById(R.id.btn_submit);

        ImageView nameClear = findViewById(R.id.input_name_clear);
        ImageView alipayClear = findViewById(R.id.input_alipay_clear);

        nameInput = findViewById(R.id.input_name);
        accountInput = findViewById(R.id.input_alipay);

        phoneInput = findViewById(R.id.input_phone);
        codeInput = findViewById(R.id.input_code);
        btnSubmit.setEnabled(false);

        nameClear.setVisibility(View.INVISIBLE);
        alipayClear.setVisibility(View.INVISIBLE);

        nameInput.addTextChangedListener(new ModifyAlipayNameWatcher(this, nameClear));
        accountInput.addTextChangedListener(new ModifyAlipayAccountWatcher(this, alipayClear));
        codeInput.addTextChangedListener(new ModifyAlipayTextWatcher(this));


        nameClear.setOnClickListener(this);
        alipayClear.setOnClickListener(this);

        getCodeButton =  findViewById(R.id.btn_get_code);
        getCodeButton.setOnCountdownClickListener(new ModifyAlipayCountdownListener(this));
        btnSubmit.setOnClickListener(this);
    }

    private void updateSubmitState() {
        // Name, account and code must all be non-empty; the phone field is not checked.
        if(TextUtils.isEmpty(alipayName) || TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(code)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    private void submitBind() {
        if (codeInput == null) {
            return;
        }
        AppUtils.hideKeyboard(codeInput);
        // Only the code is checked here, since the button can only be enabled with a name and
        // account present.
        if (TextUtils.isEmpty(code)) {
            MessageUtils.showFilteredToast("验证码不能为空");
            return;
        }
        showLoading("验证中,请稍后..", true);
        // phone is the unmasked field from initData or setPhone, not the masked input text.
        mPresenter.bindAlipay(phone, code, alipayName, alipayAccount);
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(codeInput);
        // Back reports false on the gate and completes it, so a waiter learns nothing was changed.
        ModifyAlipayGate.getInstance().getOrCreateSubject().onNext(false);
        ModifyAlipayGate.getInstance().getOrCreateSubject().onCompleted();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One handler covers the submit button and both clear icons; clearing an input with
        // setText fires its text watcher just as typing does.
        if (id == R.id.btn_submit) {
            submitBind();
        } else if (id == R.id.input_name_clear) {
            nameInput.setText("");
        }  else if (id == R.id.input_alipay_clear) {
            accountInput.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_alipay);
    }

    @Override
    public void onDestroy() {
        // Releases the countdown button before the activity goes away.
        if (getCodeButton != null) {
            getCodeButton.onDestroy();
        }
        super.onDestroy();
    }
}
