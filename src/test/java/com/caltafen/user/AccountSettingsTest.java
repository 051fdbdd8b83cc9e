/*
 * Drives the account settings screens end to end under Robolectric. Each test starts from a stored
 * session or the main screen, then clicks rows, types into fields and submits. After each submit
 * it waits on a visible outcome before asserting: a screen finishing, a row label changing, a
 * dialog, or a started activity. Where it can, it then checks the same change in the record from
 * serverUser() or api(), in UserManager, and in the labels of screens that stayed open.
 */
package com.caltafen.user;

import android.view.View;
import android.widget.TextView;

import app.jump.JumpRouter;
import app.mvp.presenter.UserManager;

import com.caltafen.index.ui.MainActivity;
import com.caltafen.start.ui.VersionCheckActivity;
import com.caltafen.login.AccountTestBase;
import com.caltafen.tbsgo.R;
import com.caltafen.user.ui.BindInviterActivity;
import com.caltafen.user.ui.BindPhoneActivity;
import com.caltafen.user.ui.BindSuccessActivity;
import com.caltafen.user.ui.ModifyAlipayActivity;
import com.caltafen.user.ui.ModifyNameActivity;
import com.caltafen.user.ui.ModifyPhoneActivity;
import com.caltafen.user.ui.UserAcountActivity;
import com.caltafen.view.widget.CommenItemLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.dialog.QuireDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 22 to 25: the account screen, phone change, Alipay and inviter binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends AccountTestBase {

    /** Job 25: a new nickname reaches the stand-in, the mine tab and the account screen; Taobao binds. */
    @Test
    public void nicknameChangeShowsOnTheMineTabAndTaobaoBinds() throws Exception {
        MainActivity main = enterMain();
        mineTab(main).getView().findViewById(R.id.view_head_userinfo).performClick();
        UserAcountActivity account = open(UserAcountActivity.class);
        click(account, R.id.setting_username);
        ModifyNameActivity modify = open(ModifyNameActivity.class);
        // The submit button starts disabled while the name field is empty, so this pins that
        // typing the name is what enables it.
        assertFalse(modify.findViewById(R.id.btn_submit).isEnabled());
        type(modify, R.id.input_name, "新昵称");
        click(modify, R.id.btn_submit);

        // The asserts below only hold once the submit has completed, so they are ordered after the
        // edit screen finishes.
        waitFor("the new nickname", () -> modify.isFinishing());
        assertEquals("新昵称", serverUser().get("nickname").getAsString());
        // The main activity and the account screen stayed open under the edit screen, so these
        // checks show the new name reaches views that already existed, not only fresh ones.
        assertEquals("新昵称", ((TextView) mineTab(main).getView().findViewById(R.id.view_tv_nickname)).getText().toString());
        assertEquals("新昵称", moreTitle(account, R.id.setting_username));

        click(account, R.id.setting_taobao);
        // The label is polled because it changes only after the binding completes; the server flag
        // is read afterwards.
        waitFor("the Taobao binding", () -> "已授权".equals(moreTitle(account, R.id.setting_taobao)));
        assertEquals("1", serverUser().get("bind_taobao").getAsString());
    }

    /** Job 25: WeChat binds from the account screen. */
    @Test
    public void wechatBindsFromTheAccountScreen() throws Exception {
        storedSession("10229857");
        JumpRouter.startActivityForClass(UserAcountActivity.class.getName());
        UserAcountActivity account = open(UserAcountActivity.class);
        assertEquals("未绑定", moreTitle(account, R.id.setting_wx));
        click(account, R.id.setting_wx);
        waitFor("the WeChat binding", () -> "已绑定".equals(moreTitle(account, R.id.setting_wx)));
        assertEquals("1", serverUser().get("bind_wx").getAsString());
    }

    /** Job 25: clearing the cache empties it and says so; the update check opens the update screen. */
    @Test
    public void cacheAndUpdateRows() throws Exception {
        storedSession("10229857");
        // The file is written under the app cache directory before the account screen opens, so
        // the size shown on opening includes it.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/cached.0");
        // Files.write does not create parent folders, so the folder is made first.
        cached.getParentFile().mkdirs();
        // 300 KiB is 307200 bytes, and 307200 / 1048576 ≈ 0.293, which the next wait expects shown
        // as 0.29M.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        JumpRouter.startActivityForClass(UserAcountActivity.class.getName());
        UserAcountActivity account = open(UserAcountActivity.class);
        waitFor("the cache size", () -> "0.29M".equals(moreTitle(account, R.id.setting_clean_cache)));

        click(account, R.id.setting_clean_cache);
        QuireDialog tip = waitForDialog(QuireDialog.class);
        assertEquals("缓存已清除", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        waitFor("the new cache size", () -> "0.00M".equals(moreTitle(account, R.id.setting_clean_cache)));
        // Checks that the file itself is deleted, not just that the label went to 0.00M.
        assertFalse(cached.exists());

        click(account, R.id.setting_version);
        waitForStart(VersionCheckActivity.class);
    }

    /** Job 25: cancelling the account removes it on the stand-in and logs out. */
    @Test
    public void accountCancellationLogsOut() throws Exception {
        // User 10229858 is used by no other test in this class.
        storedSession("10229858");
        JumpRouter.startActivityForClass(UserAcountActivity.class.getName());
        UserAcountActivity account = open(UserAcountActivity.class);
        click(account, R.id.account_cancellation);
        // The cancellation is confirmed through the dialog's submit control.
        click(waitForDialog(QuireDialog.class), QUIRE_SUBMIT);

        waitFor("the logout", () -> !UserManager.getInstance().isLogin());
        assertTrue(account.isFinishing());
        // Logging in again with the cancelled user's old token is expected to return code 3,
        // checking the server side of the cancellation as well as the local logout.
        assertEquals(3, api("autoLogin", "userid", "10229858", "login_token", "token-10229858").get("code").getAsInt());
    }

    /** Job 22: the code sent to the old phone unlocks binding the new one (type 2 with m_token). */
    @Test
    public void changingThePhoneChangesTheUser() throws Exception {
        storedSession("10229856");
        JumpRouter.startActivityForClass(UserAcountActivity.class.getName());
        UserAcountActivity account = open(UserAcountActivity.class);
        click(account, R.id.setting_mobile);
        ModifyPhoneActivity check = open(ModifyPhoneActivity.class);
        // The code requested for the current number is typed into the check screen before
        // submitting.
        type(check, R.id.input_code, requestSmsCode(check, R.id.btn_get_code, "13800000001"));
        click(check, R.id.btn_submit);

        BindPhoneActivity bind = open(BindPhoneActivity.class);
        // Pins the type extra that the check screen hands to the bind screen.
        assertEquals("2", bind.getIntent().getStringExtra("type"));
        type(bind, R.id.input_phone, "13900000021");
        type(bind, R.id.input_code, requestSmsCode(bind, R.id.btn_get_code, "13900000021"));
        click(bind, R.id.btn_submit);

        waitFor("the new phone", () -> bind.isFinishing());
        // Both steps of the flow must be closed once the new number is saved.
        assertTrue(check.isFinishing());
        assertEquals("13900000021", serverUser().get("phone").getAsString());
        assertEquals("13900000021", UserManager.getInstance().getPhone());
        // The row masks the number, keeping the first three and last four digits: 13900000021
        // becomes 139****0021.
        assertEquals("139****0021", moreTitle(account, R.id.setting_mobile));
    }

    /** Job 23: a first Alipay binding, checked with the SMS code, ends on the success page. */
    @Test
    public void bindingAlipayChangesTheUser() throws Exception {
        storedSession("10229857");
        JumpRouter.startActivityForClass(UserAcountActivity.class.getName());
        UserAcountActivity account = open(UserAcountActivity.class);
        click(account, R.id.setting_alipay);
        ModifyAlipayActivity alipay = open(ModifyAlipayActivity.class);
        type(alipay, R.id.input_name, "王小二");
        type(alipay, R.id.input_alipay, "wxe@example.com");
        type(alipay, R.id.input_code, requestSmsCode(alipay, R.id.btn_get_code, "13800000002"));
        click(alipay, R.id.btn_submit);

        // Success here is a new activity start, not a finish, so it is awaited with waitForStart.
        waitForStart(BindSuccessActivity.class);
        assertTrue(alipay.isFinishing());
        // Calls bindAlipay with only the session fields and reads its data object, which must
        // carry the name and account the form submitted.
        JsonObject binding = api("bindAlipay", "userid", "10229857", "login_token", "token-10229857").getAsJsonObject("data");
        assertEquals("王小二", binding.get("alipay_name").getAsString());
        assertEquals("wxe@example.com", binding.get("alipay_account").getAsString());
        // The account screen under the form must already show the bound label.
        assertEquals("已绑定", moreTitle(account, R.id.setting_alipay));
    }

    /** Job 24: the mine menu offers the inviter binding; it works once, a second code is refused. */
    @Test
    public void anInviterCodeBindsOnce() throws Exception {
        storedSession("10229859");
        MainActivity main = enterMain();
        // menuRow looks the row up by its visible text; the same lookup returns null after the
        // binding.
        menuRow(main, "绑定邀请人").performClick();
        BindInviterActivity first = open(BindInviterActivity.class);
        type(first, R.id.input_account, "10229856");
        click(first, R.id.btn_submit);

        waitFor("the binding", () -> first.isFinishing());
        assertEquals("1", serverUser().get("bind_invite").getAsString());
        // The menu entry must be gone from the still-open main screen after a successful binding.
        assertNull(menuRow(main, "绑定邀请人"));

        // The second attempt opens the screen directly, since the menu no longer offers it.
        JumpRouter.startActivityForClass(BindInviterActivity.class.getName());
        BindInviterActivity second = open(BindInviterActivity.class);
        type(second, R.id.input_account, "10229857");
        click(second, R.id.btn_submit);
        TextView tips = second.findViewById(R.id.input_tips);
        // The refusal is shown inline in input_tips and the screen stays open, so the wait is on
        // the tip's visibility.
        waitFor("the refusal", () -> tips.getVisibility() == View.VISIBLE);
        assertEquals("* 已绑定过邀请人", tips.getText().toString());
        assertFalse(second.isFinishing());
    }

    /**
     * Reads the moreTitleView text of a settings row; the id must belong to a CommenItemLayout, or
     * the cast throws ClassCastException.
     */
    private static String moreTitle(UserAcountActivity account, int row) {
        return ((CommenItemLayout) account.findViewById(row)).moreTitleView.getText().toString();
    }
}
