package com.caltafen.start;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.core.util.ActivityStack;
import app.core.util.ApplicationManager;
import app.jump.JumpRouter;
import app.mvp.presenter.UserManager;
import app.startup.AppConfig;
import app.startup.StartupTask;
import app.startup.UpdateManager;
import app.storage.DiskCache;

import com.caltafen.index.ui.MainActivity;
import com.caltafen.start.manager.AppManager;
import com.caltafen.start.ui.SplashActivity;
import com.caltafen.tbsgo.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up tests against the backend stand-in. The app keeps its state in statics, which outlive
 * Robolectric's per-test application, so each test points them at the new application first.
 */
public abstract class StartTestBase {

    protected static StubServer server;
    protected Application app;
    /** Every activity the app asked to start, in order (Robolectric only records them). */
    protected final List<Intent> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("tbsgo.api", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("tbsgo.api");
    }

    @Before
    public void resetAppState() {
        app = ApplicationProvider.getApplicationContext();
        StubServer.setConfigFailing(false);
        JumpRouter.context = app;
        AppManager.context = app;
        DiskCache.instance = null;
        ApplicationManager.instance = null;
        ApplicationManager.observable = null;
        UpdateManager.instance = null;
        AppConfig.instance = null;
        AppConfig.navList = null;
        UserManager.mInstance = null;
        ActivityStack.activities.clear();
        // The application started it on a thread; run it here too so the preferences are ready.
        new StartupTask().run();
    }

    protected void prefs(String key, boolean value) {
        app.getSharedPreferences(app.getPackageName() + "tbsqg", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean(key, value).commit();
    }

    protected void grantPhoneState() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper (background requests answer there) until check gives non-null/true. */
    protected static <T> T waitFor(String what, Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /** Waits until the app has asked to start an activity of cls, and returns that intent. */
    protected Intent waitForStart(final Class<?> cls) throws Exception {
        return waitFor(cls.getSimpleName() + " to start", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(next);
            }
            for (Intent intent : started) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            return null;
        });
    }

    protected boolean wasStarted(Class<?> cls) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for a shown dialog of the type (the latest one). */
    protected static <D extends Dialog> D waitForDialog(final Class<D> type) throws Exception {
        return waitFor(type.getSimpleName(), () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return type.isInstance(dialog) && dialog.isShowing() ? type.cast(dialog) : null;
        });
    }

    protected static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
    }

    /**
     * The launcher with the privacy already agreed and the phone permission granted: it goes
     * straight to device info, config and session refresh.
     */
    protected SplashActivity launchAgreedSplash() {
        prefs("agree_privacy_service", true);
        grantPhoneState();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Splash to MainActivity as a first launch does it, ending with the main screen built. */
    protected MainActivity enterMain() throws Exception {
        launchAgreedSplash();
        Intent main = waitForStart(MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    protected static final int PRIVACY_AGREE = R.id.btn_submit;
    protected static final int PRIVACY_DECLINE = R.id.btn_cancel;
    protected static final int QUIRE_SUBMIT = R.id.tv_submit;
    protected static final int QUIRE_CANCEL = R.id.tv_cancel;
    protected static final int GRANTED = PackageManager.PERMISSION_GRANTED;
}
