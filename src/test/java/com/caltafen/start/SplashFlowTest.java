/*
 * Robolectric tests that drive SplashActivity from launch to its request to start MainActivity,
 * with the backend answered by StubServer. The StartTestBase helpers run the main looper until the
 * expected dialog shows or the expected activity intent is recorded, because replies to background
 * requests are handled there. The order under test is privacy consent, the permission dialog and
 * result, config loading, the session, and then entering main. The config failure switch is set
 * per test, and resetAppState clears it again before each one.
 */
package com.caltafen.start;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.index.main.fragment.ClassifyFragment;
import app.index.main.fragment.HomeFragment;
import app.index.main.fragment.IndexMineFragment;
import app.index.main.fragment.IndexSearchFragment;
import app.index.ui.PrivacyDialog;
import app.mvp.presenter.UserManager;
import app.net.http.client.config.NetConfig;
import app.startup.AppConfig;
import app.storage.SharedPreferencesUtil;

import com.caltafen.index.ui.MainActivity;
import com.caltafen.start.ui.SplashActivity;
import com.caltafen.tbsgo.R;

import index.adapter.TabPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import ui.dialog.QuireDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's steps: privacy consent, phone permission, config, session, entering main. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest extends StartTestBase {

    /**
     * Issue 2 item 7: a first launch shows the privacy dialog over the splash screen. Agree, allow
     * the phone permission: MainActivity opens with its four tabs and the stand-in's config, and the
     * embedded guest profile (never logged in) is the session.
     */
    @Test
    public void agreeingAndGrantingEntersMainWithTheServerConfig() throws Exception {
        // setup() runs the lifecycle up to resume, and the privacy dialog appears from there, so
        // waitForDialog polls until it is the latest dialog and showing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyDialog privacy = waitForDialog(PrivacyDialog.class);
        assertEquals("同意", ((TextView) privacy.findViewById(R.id.btn_submit)).getText().toString());
        assertEquals("不同意", ((TextView) privacy.findViewById(R.id.btn_cancel)).getText().toString());
        assertFalse(splash.isFinishing());
        // PRIVACY_AGREE is btn_submit, the button whose label is checked just above.
        click(privacy, PRIVACY_AGREE);

        // Agreeing leads to a QuireDialog before the system permission request, and its submit
        // button is what calls requestPermissions.
        QuireDialog permission = waitForDialog(QuireDialog.class);
        click(permission, QUIRE_SUBMIT);
        // The last recorded request must list READ_PHONE_STATE first.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric never answers a permission request, so the test grants the permission in the
        // shadow first, which makes later checks pass, and then delivers the result itself with
        // request code 100.
        grantPhoneState();
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{GRANTED});

        // The recorded intent is reused below, so MainActivity is built with the extras the splash
        // sent.
        Intent main = waitForStart(MainActivity.class);
        assertTrue(splash.isFinishing());
        // Agreeing stores this flag. It reads false when it was never written.
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("agree_privacy_service", false));
        // With no stored login the session is the guest profile from the server data, which still
        // counts as logged in.
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("10229855", UserManager.getInstance().getUserId());
        assertEquals("游客", UserManager.getInstance().nickname);
        // The equipment common parameter is set during start-up after the permission is granted.
        assertNotNull(NetConfig.getCommonParams().get("equipment"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        ViewPager pager = activity.findViewById(R.id.vp_view);
        // There are four pages, in the order the fragment types are checked below.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(activity.fragments.get(0) instanceof HomeFragment);
        assertTrue(activity.fragments.get(1) instanceof ClassifyFragment);
        assertTrue(activity.fragments.get(2) instanceof IndexSearchFragment);
        assertTrue(activity.fragments.get(3) instanceof IndexMineFragment);
        // The home tab's pages are the nav entries of the stand-in's config.
        ViewPager homePager = activity.fragments.get(0).getView().findViewById(R.id.view_pager);
        // The titles are collected in page order so their order can be compared as well as their
        // contents.
        TabPagerAdapter homeAdapter = (TabPagerAdapter) homePager.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < homeAdapter.getCount(); i++) {
            titles.add(homeAdapter.getPageTitle(i).toString());
        }
        assertArrayEquals(new String[]{"精选", "女装", "数码", "美食"}, titles.toArray());
    }

    /**
     * Declining must finish the splash without writing the consent flag and without asking for
     * MainActivity.
     */
    @Test
    public void decliningThePrivacyDialogClosesTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        click(waitForDialog(PrivacyDialog.class), PRIVACY_DECLINE);

        assertTrue(splash.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("agree_privacy_service", false));
        // wasStarted first drains every pending started intent into the shared list, then searches
        // it.
        assertFalse(wasStarted(MainActivity.class));
    }

    /** The stand-in fails the config: the error dialog offers a retry, which loads it again and enters main. */
    @Test
    public void configErrorShowsRetryDialogAndRetryLoadsAgain() throws Exception {
        // The switch is set before launch so that the first config request fails.
        // launchAgreedSplash skips both the privacy and the permission dialogs, so the QuireDialog
        // that appears is the error dialog.
        StubServer.setConfigFailing(true);
        SplashActivity splash = launchAgreedSplash();

        QuireDialog error = waitForDialog(QuireDialog.class);
        assertEquals("配置获取失败，请重试", ((TextView) error.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(wasStarted(MainActivity.class));

        // The switch is reset before retry is clicked, otherwise the second request would fail too
        // and no start would be recorded.
        StubServer.setConfigFailing(false);
        click(error, QUIRE_SUBMIT);

        waitForStart(MainActivity.class);
        assertTrue(splash.isFinishing());
        // After the retry, the navigation list holds the server's four entries, the same four
        // titles the first test reads from the home pager.
        assertEquals(4, AppConfig.getInstance().getNavList().size());
    }

    @Test
    public void cancellingTheConfigErrorClosesTheSplash() throws Exception {
        StubServer.setConfigFailing(true);
        SplashActivity splash = launchAgreedSplash();

        click(waitForDialog(QuireDialog.class), QUIRE_CANCEL);

        assertTrue(splash.isFinishing());
        assertFalse(wasStarted(MainActivity.class));
    }

    /** A stored session is refreshed from the server; the stored id and token are kept. */
    @Test
    public void storedSessionIsRefreshedFromTheServer() throws Exception {
        // The stored nickname differs from the server's, so the change awaited below proves the
        // refresh response was applied.
        storeSession("10229856", "token-10229856");
        launchAgreedSplash();
        waitForStart(MainActivity.class);

        // The refresh is answered after MainActivity's start has been recorded, so the test keeps
        // idling the looper until the nickname changes.
        waitFor("the refreshed profile", () -> "小鹿".equals(UserManager.getInstance().nickname));
        assertEquals("10229856", UserManager.getInstance().getUserId());
        assertEquals("token-10229856", UserManager.getInstance().getToken());
        assertEquals("13800000001", UserManager.getInstance().phone);
    }

    /** A session the server rejects is logged out. */
    @Test
    public void rejectedSessionIsLoggedOut() throws Exception {
        // The server rejects this token.
        storeSession("10229856", "expired-token");
        launchAgreedSplash();
        waitForStart(MainActivity.class);

        // The logout also arrives asynchronously, after the main screen has been requested.
        waitFor("the logout", () -> !UserManager.getInstance().isLogin());
    }

    /** A user who logged in before (login_app) keeps the stored session and gets no guest profile. */
    private void storeSession(String userid, String token) {
        // login_app is set so the stored session is used instead of the guest profile.
        prefs("login_app", true);
        SharedPreferencesUtil.getInstance().putString("user_id", userid);
        SharedPreferencesUtil.getInstance().putString("login_token", token);
        SharedPreferencesUtil.getInstance().putString("nickname", "旧昵称");
        // Clearing the singleton after writing the preferences means the next getInstance() builds
        // a new instance rather than reusing the one left by resetAppState.
        UserManager.mInstance = null;
    }
}
