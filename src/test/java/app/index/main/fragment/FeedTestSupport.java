package app.index.main.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caltafen.index.ui.MainActivity;
import com.caltafen.tbsgo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.jump.JumpRouter;
import app.start.config.ConfigRequest;
import app.startup.AppConfig;
import index.adapter.TabPagerAdapter;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the home feed and category tests: the backend stand-in, the main screen, waiting. */
public final class FeedTestSupport {

    /** Starts the stand-in on the port (0 = any), points the app at it, loads the nav list as the start-up does. */
    public static StubServer startServer(int port) {
        StubServer server = StubServer.start(port);
        System.setProperty("tbsgo.api", server.getBaseUrl());
        AppConfig.getInstance().setNavList(ConfigRequest.getConfig().toBlocking().first().getData().getNav().getList());
        // JumpRouter holds the application in a static field, set when an earlier test loaded it.
        JumpRouter.context = RuntimeEnvironment.getApplication();
        return server;
    }

    /** The main screen on its home tab. */
    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static IndexGoodsListFragment page(MainActivity main, int index) {
        ViewPager pager = main.fragments.get(0).getView().findViewById(R.id.view_pager);
        return (IndexGoodsListFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            Thread.sleep(20);
        }
    }

    /** The activity the app asked for, checked and created. */
    public static <T extends Activity> T next(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the view that shows the text (or its nearest clickable parent), like a finger would. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
