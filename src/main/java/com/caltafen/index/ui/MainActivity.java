/*
 * Hosts the main screen: a ViewPager of four fragments driven by a MainTabItem bottom bar, built
 * in onCreate once the layout is set. onCreate also starts asynchronous trade SDK setup, whose
 * success callback installs the taoke parameters. A back press first returns to the first tab;
 * there, a second press within 2000 ms is needed to exit, and exitApp tears down cookies, the
 * activity stack and the SDK. The static helpers let other code reach the pager or trigger a
 * refresh through an activity reference.
 */
package com.caltafen.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.util.ActivityStack;
import app.core.util.ApplicationManager;
import index.adapter.TabPagerAdapter;
import app.index.main.MainTabListener;
import app.index.main.fragment.ClassifyFragment;
import app.index.main.fragment.HomeFragment;
import app.index.main.fragment.IndexMineFragment;
import app.index.main.fragment.IndexSearchFragment;
import app.search.presenter.TaoPasswordManager;
import app.startup.UpdateManager;
import app.storage.LogUtils;
import app.storage.MessageUtils;
import app.storage.SharedPreferencesUtil;
import com.caltafen.util.StatusBarUtils;
import app.core.webview.cookie.CookieSynchronizer;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.caltafen.base.TaoQuanApplication;
import com.caltafen.base.TopBaseActivity;
import com.caltafen.index.view.MainTabItem;
import com.caltafen.start.model.bean.UpdataApkInfo;
import com.caltafen.tbsgo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主窗口
 */
public class MainActivity extends TopBaseActivity {
    public static final String TAG = "MainActivity";
    public ViewPager viewPager;
    public MainTabItem tabItem;
    public List<Fragment> fragments = null;

    //用于记录再按一次退出应用
    public long lastBackPressTime = 0;
    public Handler mHandler;

    /**
     * Static, so the anonymous callback keeps no reference to any MainActivity and uses the
     * application instance instead. Failure is only logged, so the taoke parameters are set only
     * after a successful init.
     */
    public static void initTradeSdk() {

        final TaoQuanApplication taoQuanApplication = TaoQuanApplication.getInstance();
        // 初始化AlibcTradeSdk
        AlibcTradeSDK.asyncInit(taoQuanApplication, new AlibcTradeInitCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtils.i(TAG, "百川初始化onFailure code = " + code + " msg = " + msg);
            }

            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "百川初始化成功");
                AlibcTradeSDK.setSyncForTaoke(true);
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                alibcTaokeParams.adzoneid = "YOUR_ADZONE_ID";
                alibcTaokeParams.pid = "YOUR_TAOKE_PID";
                alibcTaokeParams.extraParams = new HashMap<>();
                alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APPKEY");
                AlibcTradeSDK.setTaokeParams(alibcTaokeParams);
            }

        });
    }

    /**
     * 获取主界面viewpager
     */
    public static ViewPager getViewPager(MainActivity mainActivity) {
        // Returns null if called before onCreate has run initViews.
        return mainActivity.viewPager;
    }

    /**
     * 刷新指定界面
     */
    public static void dispatchRefresh(MainActivity mainActivity, int index) {
        // Static bridge to the private refreshFragment. Only the home page reacts; other indexes
        // do nothing.
        mainActivity.refreshFragment(index);
    }

    private boolean shouldExit() {
        return true;
    }

    private void initViews() {

        // Reuses the list when present and clears it, so calling this again does not leave old
        // fragments next to the four new ones.
        if (fragments == null)
            fragments = new ArrayList<Fragment>();

        fragments.clear();

        fragments.add(new HomeFragment());
        fragments.add(new ClassifyFragment());
        fragments.add(new IndexSearchFragment());
        fragments.add(new IndexMineFragment());

        // These lookups need the layout set in onCreate, so this must run after setContentView.
        viewPager = findViewById(R.id.vp_view);
        tabItem = findViewById(R.id.ll_bottom_menu);
        // With four pages, a limit of four keeps every page alive while swiping, because the limit
        // counts pages on each side of the current one.
        viewPager.setOffscreenPageLimit(fragments.size()); // 设置缓存的页面数量
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments)); // 主页的内容区域使用viewpage加载四个主要界面

        tabItem.initViews();
        tabItem.setDoubleRefresh(true);
        tabItem.setOnTabChangeListener(new MainTabListener(this));

        StatusBarUtils.setStatusBarMode(true, this);

        // Selects the first tab only after the adapter and the listener are attached.
        tabItem.setCurrentIndex(0);
    }


    public void setTabBarVisible(boolean visible) {
        if (tabItem != null) {
            tabItem.slideBottomBar(visible);
        }
    }

    /**
     * 切换到某个界面
     */
    private void switchToTab(int index) {
        // The size check rejects an index of four or more. The pager moves without animation, and
        // only when the page differs; the tab bar is updated either way.
        if (tabItem != null && fragments != null && fragments.size() > index) {

            if (index != viewPager.getCurrentItem()) { // 界面切换
                viewPager.setCurrentItem(index, false);
            }

            tabItem.setCurrentIndex(index);
        }
    }

    /**
     * 刷新某个界面
     */
    private void refreshFragment(int index) {
        if (fragments != null && fragments.size() > index) {
            Fragment fragment = fragments.get(index);
            if (fragment != null) {
                // Only HomeFragment has a refresh here. An index holding another fragment type, or
                // one out of range, is ignored.
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refresh();
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setStatusBarMode(true, this);


        initTradeSdk();
          UpdateManager.getInstance().setAutoCheck(true);
          if (UpdateManager.getInstance().hasNewVersion()) {
              UpdataApkInfo updataApkInfo = (UpdataApkInfo) ApplicationManager.getInstance().getCacheManager().getAsObject
                      ("updata_apk_info");


          }


        initViews();
    }

    /**
     * 退出程序
     */
    private void exitApp() {
        finish();
        // Must follow finish directly for Android to apply these animations to the closing
        // transition.
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        CookieSynchronizer.getInstance().clearCache();
        ActivityStack.finishAll();
        AlibcTradeSDK.destory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is routed to onBackPressed and consumed. Repeats
        // from a held key, and all other keys, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // On any page but the first, back returns to the first tab and reapplies the status bar
        // mode instead of exiting.
        if (tabItem != null && viewPager.getCurrentItem() != 0) {
            tabItem.setCurrentIndex(0);
            StatusBarUtils.setStatusBarMode(true, this);
        } else {
            if (shouldExit()) {
                long currentTime = System.currentTimeMillis();
                // Worked example: the first press finds lastBackPressTime at 0 and shows the
                // toast. A second press 1500 ms later gives 1500, which is not over 2000, so the
                // app exits. A press 2500 ms later instead shows the toast again and restarts the
                // window.
                if (currentTime - lastBackPressTime > 2000 | 0 == lastBackPressTime) {
                    // Toast提示在您的app退出之前
                    MessageUtils.showShortToast("再按一次离开");
                    lastBackPressTime = currentTime;
                } else {
                    lastBackPressTime = currentTime;
                    exitApp();
                }
            } else {
                exitApp();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();
        TaoPasswordManager.getInstance().onResume();
        // Reapplies the status bar mode on each resume, but only when the first page shows.
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            StatusBarUtils.setStatusBarMode(true, this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        if (mHandler != null)
            mHandler.removeMessages(0);
        if (tabItem != null)
            tabItem.onDestroy();
        if (tabItem != null)
            tabItem.onDestroy();
        SharedPreferencesUtil.getInstance().putBoolean("key_main_instance", false);
        ApplicationManager.getInstance().destroy();
        SharedPreferencesUtil.getInstance().putBoolean("setting_first_start_grade", true);
        mHandler = null;
        super.onDestroy();
    }

}
