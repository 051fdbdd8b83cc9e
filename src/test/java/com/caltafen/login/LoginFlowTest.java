/*
 * Drives the login screens end to end under Robolectric against the stub server. Each step taps or
 * types, picks up the activity the app asked to start with open(), and uses waitFor until the
 * asynchronous answer lands. The checks look at the local session in UserManager and, through
 * serverUser(), at what the server now records for the user. The base class resets the static
 * session holders and gates before each test, so no test inherits another's login. The first two
 * tests start from the main screen enterMain() builds; the WeChat test opens the login screen
 * through JumpRouter.
 */
package com.caltafen.login;

import android.content.Intent;
import android.widget.TextView;

import app.jump.JumpRouter;
import app.login.handler.LoginOtherDialog;
import app.mvp.presenter.UserManager;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.caltafen.index.ui.MainActivity;
import com.caltafen.login.ui.LoginActivity;
import com.caltafen.login.ui.LoginPhoneActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.user.ui.BindPhoneActivity;
import com.caltafen.user.ui.UserAcountActivity;
import com.caltafen.user.ui.WithdrawalActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.dialog.QuireDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 13: logging in by phone, Taobao and WeChat, with the phone binding a login may need. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends AccountTestBase {

    /**
     * Logout from the account screen ends the Taobao session too and empties the mine tab and its menu; 提现 then asks for a login; a wrong SMS
     * code is refused, the right one logs in, the withdrawal screen opens and the mine tab shows the user.
     */
    @Test
    public void afterLogoutPhoneLoginOpensTheScreenThatAskedForIt() throws Exception {
        // The nickname view is kept so the same header can be checked after logout and again after
        // the new login, which shows the mine tab refreshes in place.
        MainActivity main = enterMain();
        TextView nickname = mineTab(main).getView().findViewById(R.id.view_tv_nickname);
        mineTab(main).getView().findViewById(R.id.view_head_userinfo).performClick();
        UserAcountActivity account = open(UserAcountActivity.class);
        // Taobao is bound from the account screen first so the logout below can be seen ending
        // that session as well.
        click(account, R.id.setting_taobao);
        waitFor("the Taobao session", () -> AlibcLogin.getInstance().isLogin());
        click(account, R.id.btn_logout);
        // The logout takes effect only after the confirmation dialog's submit button is clicked.
        click(waitForDialog(QuireDialog.class), QUIRE_SUBMIT);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(account.isFinishing());
        waitFor("the emptied header", () -> "请登录".equals(nickname.getText().toString()));
        assertFalse(AlibcLogin.getInstance().isLogin());
        // With no user, the bind-inviter row is gone from the mine tab's menu, so menuRow finds no
        // matching title and returns null.
        assertNull(menuRow(main, "绑定邀请人"));

        // Withdrawal needs a login, so this tap opens LoginActivity with the withdrawal intent
        // stored under JumpRouter.TARGET_INTENT_KEY; after a successful login that intent is
        // expected to be started.
        mineTab(main).getView().findViewById(R.id.withdrawal_btn).performClick();
        LoginActivity login = open(LoginActivity.class);
        Intent target = login.getIntent().getParcelableExtra(JumpRouter.TARGET_INTENT_KEY);
        assertEquals(WithdrawalActivity.class.getName(), target.getComponent().getClassName());
        // Phone login is reached through the dialog of other login ways, not through a button on
        // the login screen.
        click(login, R.id.login_other);
        click(waitForDialog(LoginOtherDialog.class), R.id.login_mobile);
        LoginPhoneActivity phoneLogin = open(LoginPhoneActivity.class);
        type(phoneLogin, R.id.input_phone, "13800000002");
        String code = requestSmsCode(phoneLogin, R.id.btn_get_code, "13800000002");

        // The wrong code always differs from the real one: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        type(phoneLogin, R.id.input_code, code.equals("000000") ? "111111" : "000000");
        click(phoneLogin, R.id.btn_login);
        // The loading dialog is cleared once the refusal arrives; the screen stays open and no
        // session is set.
        waitFor("the refusal", () -> phoneLogin.loadingDialog == null);
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(phoneLogin.isFinishing());

        type(phoneLogin, R.id.input_code, code);
        click(phoneLogin, R.id.btn_login);
        // The right code logs in as the server's user for this phone, closes both login screens
        // and starts the saved withdrawal target.
        waitFor("the login", () -> UserManager.getInstance().isLogin());
        assertEquals("10229857", UserManager.getInstance().getUserId());
        assertTrue(phoneLogin.isFinishing());
        assertTrue(login.isFinishing());
        waitForStart(WithdrawalActivity.class);
        waitFor("the user on the mine tab", () -> "阿杰".equals(nickname.getText().toString()));
    }

    /**
     * Taobao login of this install's (new) Taobao account: the stand-in knows no phone for it, so
     * the phone is bound first, with an inviter's code, and then the user is logged in.
     */
    @Test
    public void taobaoLoginBindsAPhoneAndInviterThenLogsIn() throws Exception {
        MainActivity main = enterMain();
        // Logging out directly through UserManager makes the Taobao button below begin a new
        // login.
        UserManager.getInstance().logout();
        mineTab(main).getView().findViewById(R.id.view_head_userinfo).performClick();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_taobao);

        // The server knows no phone for this Taobao account, so the app opens the phone binding
        // instead of logging in, and the submit label shows that binding and login happen
        // together.
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("绑定并登录", ((TextView) bind.findViewById(R.id.btn_submit)).getText().toString());
        type(bind, R.id.input_phone, "13900000011");
        type(bind, R.id.input_invite_code, "10229856");
        type(bind, R.id.input_code, requestSmsCode(bind, R.id.btn_get_code, "13900000011"));
        click(bind, R.id.btn_submit);

        // Both sides are checked: the local session holds the phone and the inviter flag, and
        // serverUser() (an autoLogin with the app's current id and token) reports the Taobao,
        // phone and inviter bindings as "1".
        waitFor("the login", () -> UserManager.getInstance().isLogin());
        assertTrue(login.isFinishing());
        assertEquals("13900000011", UserManager.getInstance().getPhone());
        assertTrue(UserManager.getInstance().isBindInviter());
        JsonObject user = serverUser();
        assertEquals("1", user.get("bind_taobao").getAsString());
        assertEquals("13900000011", user.get("phone").getAsString());
        assertEquals("1", user.get("bind_invite").getAsString());
    }

    /** WeChat login: leaving the phone binding leaves the user logged out; binding logs in. */
    @Test
    public void wechatLoginNeedsThePhoneBinding() throws Exception {
        // There is no main screen here; the login activity is requested through JumpRouter and
        // built from that request.
        JumpRouter.startActivityForClass(LoginActivity.class.getName());
        LoginActivity login = open(LoginActivity.class);

        click(login, R.id.login_wechat);
        // Backing out of the binding leaves the user logged out and the login screen open for
        // another attempt.
        open(BindPhoneActivity.class).onBackPressed();
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(login.isFinishing());

        // open() takes each start request only once, so this second WeChat attempt gets a fresh
        // binding screen.
        click(login, R.id.login_wechat);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        type(bind, R.id.input_phone, "13900000012");
        type(bind, R.id.input_code, requestSmsCode(bind, R.id.btn_get_code, "13900000012"));
        click(bind, R.id.btn_submit);

        waitFor("the login", () -> UserManager.getInstance().isLogin());
        assertTrue(login.isFinishing());
        JsonObject user = serverUser();
        assertEquals("1", user.get("bind_wx").getAsString());
        assertEquals("13900000012", user.get("phone").getAsString());
    }
}
