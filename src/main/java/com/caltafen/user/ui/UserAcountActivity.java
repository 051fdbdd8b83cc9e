/*
 * The account settings screen. initData fills each row from UserManager and starts measuring the
 * cache on a background thread. One UserAccountClickListener routes taps to the static trigger
 * methods, which open dialogs, SDK logins or requests. Results return through presenter callbacks,
 * the "user_change" event bus subscriber, and UserCacheHandler messages 101 and 102, and each of
 * these refreshes the rows. onDestroy undoes the registrations made in onCreate.
 */
package com.caltafen.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.core.wechat.auth.WechatAuthManager;
import app.login.impl.EventBusHelper;
import app.mvp.contract.BindPlatformContract;
import app.mvp.presenter.BindPlatformPresenterImpl;
import app.mvp.presenter.UserManager;
import app.start.config.ApiClient;
import app.storage.AppUtils;
import app.storage.SharedPreferencesUtil;
import app.ui.callbacks.LogoutConfirmListener;
import app.ui.callbacks.TaobaoLoginCallback;
import app.ui.callbacks.UpdateCheckListener;
import app.ui.callbacks.UserAccountBackListener;
import app.ui.callbacks.UserAccountCallback;
import app.ui.callbacks.UserAccountClickListener;
import app.ui.callbacks.UserCacheHandler;
import app.ui.callbacks.CancelAccountListener;
import ui.dialog.QuireDialog;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.caltafen.base.BaseActivity;
import com.caltafen.start.model.bean.UserLoginData;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommenItemLayout;
import com.caltafen.view.widget.CommentTitleView;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.util.Locale;

/**
 * 账号设置: nickname, phone, Alipay, Taobao and WeChat binding, cache, update check, logout and
 * account cancellation. Taobao binding answers onTaobaoBound, WeChat binding onWeixinBound
 * (BindPlatformPresenterImpl's two bind requests).
 */
public class UserAcountActivity extends BaseActivity implements BindPlatformContract.BindPlatformView {

    public BindPlatformPresenterImpl mPresenter;
    public CommenItemLayout usernameItem;
    public CommenItemLayout mobileItem;
    public CommenItemLayout alipayItem;
    public CommenItemLayout taobaoItem;
    public CommenItemLayout wxItem;
    public CommenItemLayout cleanCacheItem;
    public CommenItemLayout versionItem;
    public TextView logoutButton;
    public UserCacheHandler cacheHandler;
    /**
     * Size of the app's caches in MB with two decimals, set by CacheTask.
     */
    public String cacheSize;

    /**
     * These static accessors and triggers are the entry points that the listeners in
     * app.ui.callbacks use to reach this activity's state and actions.
     */
    public static BindPlatformPresenterImpl getPresenter(UserAcountActivity activity) {
        return activity.mPresenter;
    }

    public static CommenItemLayout getCleanCacheItem(UserAcountActivity activity) {
        return activity.cleanCacheItem;
    }

    public static String getCacheSize(UserAcountActivity activity) {
        return activity.cacheSize;
    }

    public static TextView getLogoutButton(UserAcountActivity activity) {
        return activity.logoutButton;
    }

    /**
     * Only shows a confirmation dialog; the logout itself happens in LogoutConfirmListener.
     */
    public static void triggerLogout(UserAcountActivity activity) {
        QuireDialog.create(activity).setTitle("退出登录").setContentHtml("确定要退出当前账号吗？")
                .setSubmitText("退出").setCancelText("取消")
                .setConfirmListener(new LogoutConfirmListener(activity)).show();
    }

    /**
     * After a Taobao SDK sign-out (UserLogoutCallback): logs out of the app too and leaves.
     */
    public static void triggerLogoutAndExit(UserAcountActivity activity) {
        // The order matters: the user is logged out first, then "loginOut" is posted so
        // subscribers see the logged-out state, then the screen closes.
        UserManager.getInstance().logout();
        EventBusHelper.getInstance().post("loginOut", "user_change");
        activity.finish();
    }

    public static void triggerCancelAccount(UserAcountActivity activity) {
        activity.showProgressDialog("注销中...", true);
        // The outcome goes to CancelAccountListener, which is given this activity, presumably to
        // end the progress dialog.
        UserLoginData.accountCancellation(new CancelAccountListener(activity));
    }

    public static void triggerBindTaobao(UserAcountActivity activity) {
        // No loading dialog is shown here; TaobaoLoginCallback handles the login result.
        AlibcLogin.getInstance().showLogin(new TaobaoLoginCallback(activity));
    }

    public static void triggerBindWeixin(UserAcountActivity activity) {
        activity.showLoading("授权中...", true);
        // The "授权中..." dialog shown here is one that complete() dismisses.
        WechatAuthManager.getInstance().authorize(activity, WechatAuthManager.APP_ID, WechatAuthManager.APP_SECRET, true, new UserAccountCallback(activity));
    }

    public static void triggerCheckUpdate(UserAcountActivity activity) {
        activity.showProgressDialog("检查更新中...", true);
        // UpdateCheckListener receives the update info for this check.
        ApiClient.requestUpdateInfo(0, new UpdateCheckListener(activity));
    }

    /**
     * Both run off the main thread; the handler gets 101 (size known) or 102 (cleared).
     */
    public static void triggerCalculateCacheSize(UserAcountActivity activity) {
        // Sizing runs off the main thread. The handler gets 101 once cacheSize is set.
        new Thread(new CacheTask(activity, false)).start();
    }

    public static void triggerClearCache(UserAcountActivity activity) {
        // Clearing uses the same task with clear set, and ends with message 102.
        new Thread(new CacheTask(activity, true)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new BindPlatformPresenterImpl();
        mPresenter.attachView(this);
        // Created before setContentView, so the cache task that initData starts always has a
        // handler to post to.
        cacheHandler = new UserCacheHandler(this);
        // Registers for the "user_change" subscriber below; onDestroy unregisters it.
        EventBusHelper.getInstance().register(this);
        setContentView(R.layout.activity_user_account);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new UserAccountBackListener(this));
        usernameItem = findViewById(R.id.setting_username);
        mobileItem = findViewById(R.id.setting_mobile);
        alipayItem = findViewById(R.id.setting_alipay);
        taobaoItem = findViewById(R.id.setting_taobao);
        wxItem = findViewById(R.id.setting_wx);
        cleanCacheItem = findViewById(R.id.setting_clean_cache);
        versionItem = findViewById(R.id.setting_version);
        logoutButton = findViewById(R.id.btn_logout);
        usernameItem.setItemTitle("昵称");
        mobileItem.setItemTitle("手机号");
        alipayItem.setItemTitle("支付宝");
        taobaoItem.setItemTitle("淘宝授权");
        wxItem.setItemTitle("微信");
        cleanCacheItem.setItemTitle("清除缓存");
        versionItem.setItemTitle("检查更新");

        // A single listener serves every row, the logout button and the cancellation entry,
        // telling them apart by the clicked view.
        UserAccountClickListener clickListener = new UserAccountClickListener(this);
        usernameItem.setOnClickListener(clickListener);
        mobileItem.setOnClickListener(clickListener);
        alipayItem.setOnClickListener(clickListener);
        taobaoItem.setOnClickListener(clickListener);
        wxItem.setOnClickListener(clickListener);
        cleanCacheItem.setOnClickListener(clickListener);
        versionItem.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        findViewById(R.id.account_cancellation).setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        showUserInfo();
        // Starts sizing right away, so the cache row can show its size when message 101 arrives.
        triggerCalculateCacheSize(this);
    }

    private void showUserInfo() {
        String phone = UserManager.getInstance().getPhone();
        usernameItem.setItemMoreTitle(UserManager.getInstance().getNickname());
        // An empty or null phone shows "未绑定"; otherwise the number is shown masked.
        mobileItem.setItemMoreTitle(TextUtils.isEmpty(phone) ? "未绑定" : AppUtils.maskPhone(phone));
        // Only the exact string "1" counts as bound. null or any other value shows the unbound
        // text, and "1".equals avoids a null pointer.
        alipayItem.setItemMoreTitle("1".equals(UserManager.getInstance().getBindAlipay()) ? "已绑定" : "未绑定");
        taobaoItem.setItemMoreTitle("1".equals(UserManager.getInstance().getBindTaobao()) ? "已授权" : "未授权");
        wxItem.setItemMoreTitle("1".equals(UserManager.getInstance().getBindWeixin()) ? "已绑定" : "未绑定");
    }

    /**
     * nickname, phone and alipay from the screens this one opens.
     */
    @Subscriber(tag = "user_change")
    public void onUserChange(String type) {
        // The event's type string is ignored; every change redraws all rows.
        showUserInfo();
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {
        dismissLoading();
    }

    /** Taobao bound. */
    @Override
    public void onTaobaoBound(JSONObject data) {
        // Stores the flag under "bind_taobao" before the rows are redrawn.
        SharedPreferencesUtil.getInstance().putString("bind_taobao", "1");
        showUserInfo();
    }

    /** WeChat bound. */
    @Override
    public void onWeixinBound(JSONObject data) {
        // Same as the Taobao case, with the flag stored under "bind_weixin".
        SharedPreferencesUtil.getInstance().putString("bind_weixin", "1");
        showUserInfo();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        // Drops pending 101 and 102 messages, so none is handled after the activity is destroyed.
        cacheHandler.removeCallbacksAndMessages(null);
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Sizes (or first empties) the internal and external cache directories.
     */
    public static class CacheTask implements Runnable {
        /**
         * The activity supplies the cache directories and the handler, and it receives cacheSize.
         */
        public final UserAcountActivity activity;
        /**
         * true empties the directories; false only adds up their size.
         */
        public final boolean clear;

        public CacheTask(UserAcountActivity activity, boolean clear) {
            this.activity = activity;
            this.clear = clear;
        }

        @Override
        public void run() {
            // getExternalCacheDir() can return null when external storage is unavailable; sizeOf
            // and delete return early on null.
            File[] dirs = {activity.getCacheDir(), activity.getExternalCacheDir()};
            long size = 0;
            for (File dir : dirs) {
                if (clear) {
                    delete(dir, false);
                } else {
                    size += sizeOf(dir);
                }
            }
            if (clear) {
                activity.cacheHandler.sendEmptyMessage(102);
            } else {
                // Bytes are converted to MB with two decimals. Locale.US forces a '.' decimal
                // point, so 5,767,168 bytes becomes "5.50".
                activity.cacheSize = String.format(Locale.US, "%.2f", size / 1024f / 1024f);
                activity.cacheHandler.sendEmptyMessage(101);
            }
        }

        /**
         * Adds up file lengths recursively. A missing file counts as 0, and a directory whose
         * listFiles() returns null contributes 0.
         */
        private static long sizeOf(File file) {
            if (file == null || !file.exists()) {
                return 0;
            }
            if (file.isFile()) {
                return file.length();
            }
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += sizeOf(child);
                }
            }
            return size;
        }

        /** Deletes what file holds, and file itself unless it is the directory being emptied. */
        private static void delete(File file, boolean self) {
            if (file == null || !file.exists()) {
                return;
            }
            // Children are deleted first, because a directory can only be removed once it is
            // empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child, true);
                }
            }
            // The top call passes false, so the cache directories themselves remain and only their
            // contents go.
            if (self) {
                file.delete();
            }
        }
    }
}
