/*
 * Runs the launch sequence: the privacy agreement, the phone-state permission, device identity,
 * the remote config and a session refresh, then opens the main screen. onCreate posts a
 * SplashDelayTask, and the helper classes (the delay task, the dialog listeners, the config
 * subscriber) get back into the activity's private steps through the static run* methods. Each
 * step hands on to the next: checkPrivacyAgreement leads to requestPermission, then start, then
 * activateAndEnter, then enterMainIfReady. Moving on to MainActivity depends on the readyToProceed
 * flag, which is set from outside through setReadyToProceed, and runEnterMain retries the move
 * once the flag has changed.
 */
package com.caltafen.start.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import app.index.ui.PrivacyDialog;
import app.jump.JumpRouter;
import app.mvp.presenter.UserManager;
import app.net.CommonParams;
import app.startup.AppConfig;
import app.start.config.ConfigRequest;
import app.start.splash.ConfigLoadSubscriber;
import app.start.splash.PermissionDialogListener;
import app.start.splash.PermissionRequestListener;
import app.start.splash.PrivacyAgreeListener;
import app.start.splash.SplashDelayTask;
import app.start.splash.UserInfoType;
import app.core.storage.IdGenerator;
import app.storage.SharedPreferencesUtil;
import ui.dialog.QuireDialog;
import app.json.core.JsonParser;
import app.net.http.client.config.NetConfig;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.base.TopBaseActivity;
import com.caltafen.bean.UserInfo;
import com.caltafen.index.ui.MainActivity;
import com.caltafen.tbsgo.R;
import com.net.securityhttp.domain.GoagalInfo;

import java.util.Timer;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 开屏页
 */
public class SplashActivity extends TopBaseActivity {

    public static final String TAG = "SplashActivity";

    public static final int REQUEST_PERMISSION_CODE = 101;
    public static final int REQUEST_SETTINGS_CODE = 102;
    /**
     * Stays false until a caller sets it, so the enterMainIfReady call that start makes does
     * nothing unless the flag was already set.
     */
    public boolean readyToProceed = false;

    public static int displayMode = 2;

    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Posting to the decor view delays the splash flow until the view has been attached and
        // laid out.
        getWindow().getDecorView().post(new SplashDelayTask(this));
    }

    /**
     * These static wrappers only pass the call to the matching private method, so classes outside
     * the activity can move the flow forward.
     */
    public static void runPrivacyCheck(SplashActivity activity) {
        activity.checkPrivacyAgreement();
    }
    public static void runRequestPermission(SplashActivity activity) {
        activity.requestPermission();
    }
    public static void runShowConfigError(SplashActivity activity) {
        activity.showConfigErrorDialog();
    }
    public static void runEnterMain(SplashActivity activity) {
        activity.enterMainIfReady();
    }
    public static void runGetConfig(SplashActivity activity) {
        activity.getConfig();
    }

    /**
     * Returns the value it stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setReadyToProceed(SplashActivity activity, boolean ready) {
        activity.readyToProceed = ready;
        return ready;
    }

    private void getConfig() {
        ConfigRequest.getConfig().observeOn(AndroidSchedulers.mainThread()).subscribe(new ConfigLoadSubscriber(SplashActivity.this));
    }

    private void requestPermission() {
        // Runtime permissions exist only from API 23 (M), so older devices skip the check and go
        // straight to start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                start();
            } else {
                showPhonePermissionDialog();
            }
        } else {
            start();
        }
    }

    /**
     * Device info runs first so deviceId and the NetConfig common params are set before the config load
     * and session refresh.
     */
    private void start() {
        // start is also reached from both activity-result callbacks, so this chain can run more
        // than once in one launch.
        initDeviceInfo();
        getConfig();
        AppConfig.getInstance().refreshSession();

        activateAndEnter();
    }

    private void showConfigErrorDialog() {
        // Confirming this dialog is handled by PermissionDialogListener; outside touches and back
        // also dismiss it, since it is cancelable.
        final Dialog dialog = QuireDialog
                .create(this)
                .setTitle("提示")
                .setContentHtml("配置获取失败，请重试")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDialogCanceledOnTouchOutside(true)
                .setDialogCancelable(true)
                .setConfirmListener(new PermissionDialogListener(SplashActivity.this));
        dialog.show();
    }

    /**
     * 溯源
     */
    public static void initDeviceInfo() {
        GoagalInfo.get().init(TaoQuanApplication.getInstance().getApplicationContext());
        TaoQuanApplication.deviceId = GoagalInfo.get().uuid;
        // TextUtils.isEmpty covers both null and "", so a missing uuid from GoagalInfo falls back
        // to a locally generated one.
        if (TextUtils.isEmpty(TaoQuanApplication.deviceId)) {
            TaoQuanApplication.deviceId = IdGenerator.generateUuid();
        }
        // Built only after deviceId is settled.
        NetConfig.setCommonParams(CommonParams.buildCommonParams());
    }

    private void activateAndEnter() {
        // The default of 0 means a missing key counts as a first launch, so the device info upload
        // runs until something stores a non-zero value under "first_activation".
        int firstActivation = SharedPreferencesUtil.getInstance().getInt("first_activation", 0);
        if (firstActivation == 0) { // 首次启动app
            UserManager.getInstance().uploadDeviceInfo(TaoQuanApplication.getInstance());
        }

        enterMainIfReady();
    }

    private void enterMainIfReady() {
        if (readyToProceed) {
            // The JSON below is parsed only when the login flag check further down passes.
            String mockData = "{\n" +
                    "        \"avatar\": \"https://avatar.example/guest/132\",\n" +
                    "        \"bind_alipay\": \"0\",\n" +
                    "        \"bind_invite\": 0,\n" +
                    "        \"bind_special_id\": \"0\",\n" +
                    "        \"bind_taobao\": \"0\",\n" +
                    "        \"bind_wx\": \"1\",\n" +
                    "        \"bind_wxpay\": \"0\",\n" +
                    "        \"invite_code\": \"10229855\",\n" +
                    "        \"nickname\": \"游客\",\n" +
                    "        \"phone\": \"\",\n" +
                    "        \"relation_id\": \"\",\n" +
                    "        \"userid\": \"10229855\",\n" +
                    "        \"usertoken\": \"YOUR_USER_TOKEN\"\n" +
                    "    }";
            boolean logout = SharedPreferencesUtil.getInstance().getBoolean("login_app", false);
            if (!logout) {
                // Only when the "login_app" flag is false or missing, the embedded guest profile
                // is parsed with the raw type from UserInfoType and set as the logged-in
                // user.
                UserInfo info = new JsonParser().fromJson(mockData, (new UserInfoType(this)).getRawType());
                UserManager.getInstance().setLoginUserInfo(info);
            }

            // The main screen is opened by class name through JumpRouter, and finish removes the
            // splash from the back stack and plays the zoom exit animation.
            JumpRouter.startActivityForClass(MainActivity.class.getName());
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPhonePermissionDialog() {
        String warningStr = "用于读取设备硬件信息，判断设备与用户的关联关系，通过技术与风控规则提高登录与交易的安全性。";
        final Dialog dialog = QuireDialog.create(this)
                .setTitleVisible(true).setTitle("将会用到您的电话权限：")
                .setContentHtml(warningStr)
                .setButtonsVisibility(View.GONE)
                .setSubmitText("去授权")
                .setCloseButtonVisible(false)
                .setConfirmListener(new PermissionRequestListener(this));
        // With outside touches ignored and the close button hidden, the confirm listener is the
        // way out of this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void checkPrivacyAgreement() {
        // -- 用户隐私检测 --
        boolean agree = SharedPreferencesUtil.getInstance().getBoolean("agree_privacy_service", false);
        if (!agree) {
            // Showing a dialog on a finishing activity can fail because its window is going away,
            // so the privacy dialog is skipped then.
            if (!isFinishing()) {
                PrivacyDialog.create(this)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .setListener(new PrivacyAgreeListener(this)).show();
            }
        } else {
            requestPermission();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the window background before teardown drops the activity's hold on the splash
        // drawable.
        getWindow().setBackgroundDrawable(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after super.finish so the zoom animations replace the default exit transition.
        overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // start runs whatever the request code or result, and start itself does not check the
        // permission again.
        start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flow goes on whether or not the permission was granted.
        start();
    }

}
