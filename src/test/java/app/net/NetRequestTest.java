/*
 * Runs the request layer against a local stub server, calling NetRequest.fetchWithRetryHeaders as
 * the presenters do. Before each test a server starts on a free port, and its base URL goes into
 * the tbsgo.api system property, which the request URLs built by ApiUrls rely on. After the test
 * the server stops and the property is cleared. The tests check typed decoding into ResultInfo,
 * delivery on the main thread after fetching on another thread, and that a refused connection
 * yields a single null value instead of an error.
 */
package app.net;

import android.app.Application;
import android.os.Looper;

import app.config.ApiUrls;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.google.gson.reflect.TypeToken;
import com.net.securityhttp.domain.ResultInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.observers.TestSubscriber;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request layer against the backend stand-in, called the way the presenters call it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestTest {

    private StubServer server;

    @Before
    public void startServer() {
        // Port 0 lets the server pick a free port, so test runs do not collide.
        server = StubServer.start(0);
        System.setProperty("tbsgo.api", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later test classes from reaching a server that has stopped.
        System.clearProperty("tbsgo.api");
    }

    /** NetRequest.get as the presenters call it, typed for the test. */
    @SuppressWarnings("unchecked")
    private static <T> NetRequest<T> netRequest() {
        // The unchecked cast lets each test pick the result type that NetRequest.get does not
        // declare.
        return NetRequest.get(RuntimeEnvironment.getApplication());
    }

    private static Map<String, String> user(String userid, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("login_token", token);
        return params;
    }

    /** Parameters passed as "headers" reach the server; the answer arrives on the main thread, fetched off it. */
    @Test
    public void searchResultArrivesInItsBeanOnTheMainThread() throws Exception {
        Map<String, String> params = user("10229855", "YOUR_USER_TOKEN");
        params.put("query", "螺蛳粉");
        params.put("p", "1");
        // One-element arrays are used because the lambdas can only capture effectively final
        // locals.
        final Thread[] fetchedOn = new Thread[1];
        final Object[] received = new Object[1];
        NetRequestTest.<IndexGoodsListBean>netRequest()
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildShowByQueryUrl(),
                        new TypeToken<ResultInfo<IndexGoodsListBean>>() {}.getType(),
                        params, new HashMap<String, String>(), false, false, false)
                .doOnNext(info -> fetchedOn[0] = Thread.currentThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> received[0] = info);
        // The main looper only runs posted work when idled, so the loop idles it every 20 ms until
        // the observeOn delivery has set received, giving up after 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; received[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        @SuppressWarnings("unchecked")
        ResultInfo<IndexGoodsListBean> info = (ResultInfo<IndexGoodsListBean>) received[0];
        assertEquals(1, info.getCode());
        assertEquals(200, info.getHttpCode());
        // The fetch must have run off the main thread, while the subscriber ran on it.
        assertNotEquals(Looper.getMainLooper().getThread(), fetchedOn[0]);
        assertFalse(info.getData().getItems_list().isEmpty());
        for (IndexGoodsListBean.ItemsListBean item : info.getData().getItems_list()) {
            // Every returned title must contain the query word, so the query parameter reached the
            // server.
            assertTrue(item.getTitle(), item.getTitle().contains("螺蛳粉"));
        }
    }

    @Test
    public void jsonObjectDataArrivesAsJSONObject() throws Exception {
        // A second user binds the first user's id as invite code, and the answer's data is parsed
        // as an org.json JSONObject.
        Map<String, String> params = user("10229859", "token-10229859");
        params.put("invite_code", "10229855");
        // toBlocking().single() waits for exactly one value and fails if none or more arrive.
        ResultInfo<JSONObject> info = NetRequestTest.<JSONObject>netRequest()
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildBindInviteCodeUrl(),
                        new TypeToken<ResultInfo<JSONObject>>() {}.getType(),
                        params, new HashMap<String, String>(), false, false, false)
                .toBlocking().single();

        assertEquals(1, info.getCode());
        assertEquals("10229855", info.getData().getString("invite_code"));
    }

    @Test
    public void closedPortGivesNullEnvelope() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port number that nothing listens
        // on.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Overrides the property set in startServer, so this request is refused.
        System.setProperty("tbsgo.api", "http://127.0.0.1:" + port + "/");
        TestSubscriber<ResultInfo<JSONObject>> subscriber = new TestSubscriber<>();
        NetRequestTest.<JSONObject>netRequest()
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildConfigUrl(),
                        new TypeToken<ResultInfo<JSONObject>>() {}.getType(),
                        user("10229855", "YOUR_USER_TOKEN"), null, false, false, false)
                .subscribe(subscriber);

        // The test waits up to 10 seconds for the stream to complete, then requires no error and
        // exactly one null value.
        subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        subscriber.assertValue(null);
    }
}
