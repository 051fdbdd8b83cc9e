package com.caltafen.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.login.impl.EventBusHelper;
import app.login.impl.LoginStatusChecker;
import app.mvp.presenter.BindPhoneGate;
import app.mvp.presenter.ModifyAlipayGate;
import app.mvp.presenter.UserManager;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.caltafen.bean.UserInfo;
import com.caltafen.index.ui.MainActivity;
import com.caltafen.start.StartTestBase;
import com.caltafen.tbsgo.R;
import com.caltafen.view.widget.CommenItemLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * Login and account tests: the app's session holders and result gates are statics, reset here; the
 * stand-in is asked directly (api) to see what the app changed there.
 */
public abstract class AccountTestBase extends StartTestBase {

    @Before
    public void resetAccountState() {
        EventBusHelper.instance = null;
        LoginStatusChecker.instance = null;
        BindPhoneGate.instance = null;
        ModifyAlipayGate.instance = null;
        AlibcLogin.setAccount(null, null);
        AlibcTradeSDK.context = null;
    }

    /** The session a past login of the stand-in's user left behind (its token is token-<userid>). */
    protected void storedSession(String userid) throws Exception {
        JsonObject user = api("autoLogin", "userid", userid, "login_token", "token-" + userid).getAsJsonObject("data");
        prefs("login_app", true);
        UserManager.getInstance().setLoginUserInfo(new Gson().fromJson(user, UserInfo.class));
    }

    /** The stand-in's answer (the whole envelope) to a form POST, as another client would send it. */
    protected static JsonObject api(String name, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** The user as the stand-in knows it now (auto login with the app's current session). */
    protected static JsonObject serverUser() throws Exception {
        return api("autoLogin", "userid", UserManager.getInstance().getUserId(),
                "login_token", UserManager.getInstance().getToken()).getAsJsonObject("data");
    }

    /** Builds the activity the app last asked to start of cls (each request is used once). */
    protected <T extends Activity> T open(Class<T> cls) throws Exception {
        Intent intent = waitForStart(cls);
        started.remove(intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Taps the "get code" button and waits until the app has the answer (its countdown runs); returns
     * the new SMS code the stand-in made for phone.
     */
    protected static String requestSmsCode(Activity activity, final int id, final String phone) throws Exception {
        final String before = StubServer.lastSmsCode(phone);
        click(activity, id);
        waitFor("the countdown", () -> !activity.findViewById(id).isEnabled());
        String code = StubServer.lastSmsCode(phone);
        if (code == null || code.equals(before)) {
            throw new AssertionError("no new SMS code for " + phone);
        }
        return code;
    }

    /** The mine tab's view (MainActivity's fourth tab). */
    protected static Fragment mineTab(MainActivity main) {
        return main.fragments.get(3);
    }

    /** The mine tab's menu row with the title, or null. */
    protected static View menuRow(MainActivity main, String title) {
        ViewGroup menu = mineTab(main).getView().findViewById(R.id.index_mine_layout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            CommenItemLayout row = (CommenItemLayout) menu.getChildAt(i);
            if (title.equals(row.titleView.getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
