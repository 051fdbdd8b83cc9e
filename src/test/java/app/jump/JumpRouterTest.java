package app.jump;

import android.app.Application;
import android.content.Intent;

import com.caltafen.classify.ui.ClassifyGoodsListActivity;
import com.caltafen.index.ui.MainActivity;
import com.caltafen.login.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mvp.presenter.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JumpRouterTest {
    private Application app;

    @Before
    public void setUp() {
        // Started intents are read from this application's shadow, so the router must start
        // activities through the same object.
        app = RuntimeEnvironment.getApplication();
        // JumpRouter holds the application in a static field, set when an earlier test loaded it.
        JumpRouter.context = app;
        // Logging out first makes needlogin=1 take the login route in every test.
        UserManager.getInstance().logout();
    }

    @Test
    public void contentBecomesExtrasAndNeedLoginGoesThroughLogin() {
        // The content value is URL-encoded JSON whose id and title fields are asserted as extras
        // below.
        JumpRouter.start("tbsgo://jump?type=4&needlogin=1&content=%7B%22id%22%3A%223756%22%2C%22title%22%3A%229%E5%9D%979%22%7D");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent target = login.getParcelableExtra(JumpRouter.TARGET_INTENT_KEY);
        assertEquals(ClassifyGoodsListActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("3756", target.getStringExtra("id"));
        assertEquals("9块9", target.getStringExtra("title"));
        assertEquals("4", target.getStringExtra("type"));
    }

    @Test
    public void unknownTypeOpensMainAndOtherLinksAreIgnored() {
        // Type 9 is not matched to a screen, so the router falls back to MainActivity.
        JumpRouter.start("tbsgo://jump?type=9");
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        JumpRouter.start("https://www.example.com/?type=3");
        // An app link with no type, even with a content object, is expected to start nothing.
        JumpRouter.start("tbsgo://jump?content=%7B%7D");
        // A null result shows that neither of the two calls above started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
