/*
 * Robolectric tests that walk the withdrawal flow through the real screens: the amount form, SMS
 * check, success page, records, their detail, balance detail tabs and customer service, with
 * answers coming from StubServer. Every test first calls openWithdrawal, which stores a session
 * (or none, for the guest), opens the mine tab into the shared mine field and taps 提现. Later
 * screens are reached by tapping visible text with tapAndOpen. waitFor polls until presenters
 * finish loading, so that fields are read only after data arrives.
 */
package com.caltafen.user;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.index.main.fragment.IndexMineFragment;
import app.index.mine.MineTestSupport;
import app.mvp.presenter.UserManager;
import app.ui.callbacks.BalanceDetailFragment;
import index.adapter.TabPagerAdapter;

import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.BalanceDetailBean;
import com.caltafen.user.ui.BalanceDetailActivity;
import com.caltafen.user.ui.CustomerServiceActivity;
import com.caltafen.user.ui.WithdrawalActivity;
import com.caltafen.user.ui.WithdrawalDetailActivity;
import com.caltafen.user.ui.WithdrawalRecordActivity;
import com.caltafen.user.ui.WithdrawalSuccessActivity;
import com.caltafen.user.ui.WithdrawalVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawal (jobs 18-21): withdraw with the SMS code, records and their progress, balance detail, customer service. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest extends MineTestSupport {

    /** 小鹿: phone 13800000001, WeChat bound for withdrawal, balance 6.84 on the stand-in. */
    private static final String BOUND = "10229856", BOUND_TOKEN = "token-10229856", BOUND_PHONE = "13800000001";

    /** 阿杰: phone bound, WeChat not bound for withdrawal. */
    private static final String UNBOUND = "10229857", UNBOUND_TOKEN = "token-10229857";

    @Test
    public void withdrawingWithTheSmsCodeLowersTheBalanceAndIsRecorded() throws Exception {
        // The BOUND session loads an account whose WeChat withdrawal binding is already set, so
        // the form can be submitted.
        WithdrawalActivity withdrawal = openWithdrawal(BOUND, BOUND_TOKEN);
        assertEquals("¥6.84", shown(withdrawal.findViewById(R.id.withdrawal_amount)));
        // Submit turns on only once an amount is typed and the account is bound; the unbound case
        // is checked in weChatIsBoundBeforeWithdrawing.
        type(withdrawal, R.id.withdrawal_money_input, "2.5");
        assertTrue(withdrawal.findViewById(R.id.withdrawal_submit).isEnabled());

        WithdrawalVerifyActivity verify = tapAndOpen(withdrawal.getWindow().getDecorView(), "立即提现", WithdrawalVerifyActivity.class);
        // The verify screen masks the middle four digits of the phone: 13800000001 shows as
        // 138****0001.
        assertEquals("138****0001", shown(verify.findViewById(R.id.withdrawal_mobile)));
        verify.findViewById(R.id.btn_get_code).performClick();
        // The code button being disabled is the sign that the send request finished.
        waitFor("SMS code sent", () -> !verify.findViewById(R.id.btn_get_code).isEnabled());
        // The code is read back from StubServer for that phone, so the test never hard-codes it.
        type(verify, R.id.input_code, StubServer.lastSmsCode(BOUND_PHONE));
        WithdrawalSuccessActivity success = tapAndOpen(verify.getWindow().getDecorView(), "确认提现", WithdrawalSuccessActivity.class);

        // After a confirmed withdrawal both the verify and form screens finish, leaving only the
        // success page.
        assertTrue(verify.isFinishing());
        assertTrue(withdrawal.isFinishing());
        // The new balance comes back from the stand-in and reaches the mine header (balance_has_changed).
        waitFor("header balance", () -> find(mine.getView(), "余额：¥4.34"));
        success.findViewById(R.id.success_ok).performClick();
        assertTrue(success.isFinishing());

        // Reopening from the mine tab makes the account load again, so the balance shown is the
        // new one: 6.84 − 2.5 = 4.34.
        WithdrawalActivity again = openFromMine();
        assertEquals("¥4.34", shown(again.findViewById(R.id.withdrawal_amount)));
        WithdrawalRecordActivity records = tapAndOpen(again.getWindow().getDecorView(), "提现记录", WithdrawalRecordActivity.class);
        // Record amounts are shown with two decimals: the 2.5 typed earlier appears as ¥2.50.
        waitFor("records", () -> find(records.getWindow().getDecorView(), "¥2.50"));
        WithdrawalDetailActivity detail = tapAndOpen(records.getWindow().getDecorView(), "¥2.50", WithdrawalDetailActivity.class);
        // Detail fields are filled only after the presenter's request ends, so the asserts wait on
        // isLoading.
        waitFor("detail", () -> !detail.mPresenter.isLoading());
        assertEquals("2.50", shown(detail.findViewById(R.id.withdrawal_money)));
        assertFalse(shown(detail.findViewById(R.id.withdrawal_doing_desp)).isEmpty());
        // This record has an in-progress description and an empty waiting description.
        assertEquals("", shown(detail.findViewById(R.id.withdrawal_waiting_desp)));
    }

    /** Amounts over the withdrawable balance or under the minimum stop before the SMS step; a wrong code takes nothing. */
    @Test
    public void refusedWithdrawalsLeaveTheBalance() throws Exception {
        WithdrawalActivity withdrawal = openWithdrawal(BOUND, BOUND_TOKEN);
        // The shown text is kept so that, after every refusal, the balance can be compared
        // exactly.
        String balance = shown(withdrawal.findViewById(R.id.withdrawal_amount));

        // 100 is over the 6.84 balance; the check runs on submit and shows a toast instead of
        // starting the SMS step.
        type(withdrawal, R.id.withdrawal_money_input, "100");
        withdrawal.findViewById(R.id.withdrawal_submit).performClick();
        assertEquals("输入金额太大啦", toast());
        type(withdrawal, R.id.withdrawal_money_input, "0.5");
        withdrawal.findViewById(R.id.withdrawal_submit).performClick();
        assertEquals("输入金额需大于最低金额", toast());
        // Neither refused amount got as far as starting the verify screen.
        assertFalse(wasStarted(WithdrawalVerifyActivity.class));

        type(withdrawal, R.id.withdrawal_money_input, "1");
        WithdrawalVerifyActivity verify = tapAndOpen(withdrawal.getWindow().getDecorView(), "立即提现", WithdrawalVerifyActivity.class);
        // 000000 is typed without ever requesting a code, so the server must reject it.
        type(verify, R.id.input_code, "000000");
        verify.findViewById(R.id.btn_submit).performClick();
        // The verify submit's answer is awaited on the form screen's presenter, not the verify
        // screen's.
        waitFor("answer", () -> !withdrawal.mPresenter.isLoading());
        assertEquals("验证码错误", toast());
        assertFalse(wasStarted(WithdrawalSuccessActivity.class));
        // After a wrong code the form stays open and no success page starts, so the user can try
        // again.
        assertFalse(withdrawal.isFinishing());

        WithdrawalActivity again = openFromMine();
        assertEquals(balance, shown(again.findViewById(R.id.withdrawal_amount)));
    }

    /** The amount field keeps a number: a second point is refused, typing over a selection replaces it, the limit counts inserts. */
    @Test
    public void amountFieldKeepsANumber() throws Exception {
        WithdrawalActivity withdrawal = openWithdrawal(BOUND, BOUND_TOKEN);
        EditText amount = withdrawal.findViewById(R.id.withdrawal_money_input);
        // A second decimal point rejects the whole change, which leaves the field empty rather
        // than keeping "1.2".
        amount.setText("1.2.3");
        assertEquals("", amount.getText().toString());

        amount.setText("12.5");
        // Replacing "12" in "12.5" with "3" goes through the same filter and is accepted, giving
        // 3.5.
        amount.getText().replace(0, 2, "3");
        assertEquals("3.5", amount.getText().toString());

        // An insert that would push the text past the length limit is dropped as a whole, and the
        // value stays 3.5.
        amount.getText().insert(0, "9999999999");
        assertEquals("3.5", amount.getText().toString());
    }

    /** Without a bound WeChat account submit stays off; 修改 authorises WeChat, binds it and reloads the account. */
    @Test
    public void weChatIsBoundBeforeWithdrawing() throws Exception {
        WithdrawalActivity withdrawal = openWithdrawal(UNBOUND, UNBOUND_TOKEN);
        type(withdrawal, R.id.withdrawal_money_input, "2");
        // With bindWeixin unset, submit stays disabled even with an amount typed.
        assertFalse(withdrawal.findViewById(R.id.withdrawal_submit).isEnabled());

        // The view with id withdrawal_modify_alipay carries the 修改 action that starts WeChat
        // authorisation.
        withdrawal.findViewById(R.id.withdrawal_modify_alipay).performClick();
        // Both conditions are needed: the bind flag is set first, and the account reload that
        // follows must also finish.
        waitFor("WeChat bound", () -> withdrawal.bindWeixin && !withdrawal.mPresenter.isLoading());

        assertEquals(View.GONE, withdrawal.findViewById(R.id.withdrawal_modify_alipay).getVisibility());
        assertTrue(shown(withdrawal.findViewById(R.id.withdrawal_alipay)).startsWith("微信用户"));
        // The amount is typed again so that the enable check runs with the new binding.
        type(withdrawal, R.id.withdrawal_money_input, "2");
        assertTrue(withdrawal.findViewById(R.id.withdrawal_submit).isEnabled());
    }

    /** The records come grouped by month; a record opens its detail (id_type 1), whose progress shows paid or not. */
    @Test
    public void recordsOpenTheirProgress() throws Exception {
        // With a null user no preferences are written, so the app starts as a guest.
        WithdrawalActivity withdrawal = openWithdrawal(null, null);
        WithdrawalRecordActivity records = tapAndOpen(withdrawal.getWindow().getDecorView(), "提现记录", WithdrawalRecordActivity.class);
        // The four entries are two month headers, at 0 and 2, each followed by one record.
        waitFor("records", () -> records.adapter.getData().size() == 4);
        assertTrue(records.adapter.getData().get(0).isHeader());
        assertTrue(records.adapter.getData().get(2).isHeader());

        WithdrawalDetailActivity paid = tapAndOpen(records.getWindow().getDecorView(), "¥10.00", WithdrawalDetailActivity.class);
        // Records open their detail with idType "1"; balance detail rows use "2".
        assertEquals("1", paid.idType);
        waitFor("detail", () -> !paid.mPresenter.isLoading());
        assertEquals("微信(游客)", shown(paid.findViewById(R.id.withdrawal_alipay_acount)));
        // A paid record shows its waiting label in green_text; the pending ¥5.00 one below
        // doesn't.
        assertEquals(paid.getResources().getColor(R.color.green_text),
                ((TextView) paid.findViewById(R.id.withdrawal_waiting_label)).getCurrentTextColor());

        WithdrawalDetailActivity pending = tapAndOpen(records.getWindow().getDecorView(), "¥5.00", WithdrawalDetailActivity.class);
        waitFor("detail", () -> !pending.mPresenter.isLoading());
        assertEquals("5.00", shown(pending.findViewById(R.id.withdrawal_money)));
        assertTrue(pending.getResources().getColor(R.color.green_text)
                != ((TextView) pending.findViewById(R.id.withdrawal_waiting_label)).getCurrentTextColor());
    }

    /** 全部 / 收入 / 支出 list their rows apart; only a withdrawal row opens a detail (id_type 2). */
    @Test
    public void balanceDetailListsIncomeAndExpenseApart() throws Exception {
        WithdrawalActivity withdrawal = openWithdrawal(null, null);
        BalanceDetailActivity detail = tapAndOpen(withdrawal.getWindow().getDecorView(), "明细 >", BalanceDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.view_pager);

        // Each tab is selected and fully loaded in turn before its rows are read.
        List<BalanceDetailBean.ListBean> all = rows(detail, pager, 0);
        List<BalanceDetailBean.ListBean> income = rows(detail, pager, 1);
        List<BalanceDetailBean.ListBean> expense = rows(detail, pager, 2);

        // Every row of 全部 falls in exactly one of 收入 (amount starting "+") or 支出 (starting "-").
        assertEquals(all.size(), income.size() + expense.size());
        for (BalanceDetailBean.ListBean row : income) assertTrue(row.getAmount().startsWith("+"));
        for (BalanceDetailBean.ListBean row : expense) assertTrue(row.getAmount().startsWith("-"));
        assertEquals(2, expense.size());

        RecyclerView list = page(pager, 2).getView().findViewById(R.id.recyler_view);
        // Clicking the first expense row, a withdrawal, starts the detail screen, which next picks
        // up.
        list.getChildAt(0).performClick();
        WithdrawalDetailActivity opened = next(WithdrawalDetailActivity.class);
        // The detail receives the clicked row's id together with idType "2".
        assertEquals(expense.get(0).getId(), opened.id);
        assertEquals("2", opened.idType);
        waitFor("detail", () -> !opened.mPresenter.isLoading());
        assertFalse(opened.isFinishing());

        pager.setCurrentItem(1);
        // The income page's list may still be empty after switching tabs, so the wait is on its
        // child count.
        waitFor("income list", () -> ((RecyclerView) page(pager, 1).getView().findViewById(R.id.recyler_view)).getChildCount() > 0);
        ((RecyclerView) page(pager, 1).getView().findViewById(R.id.recyler_view)).getChildAt(0).performClick();
        // Income rows have no detail screen, so clicking one starts nothing.
        assertFalse(wasStarted(WithdrawalDetailActivity.class));
    }

    /** 联系客服 on a withdrawal's detail shows the stand-in's WeChat service id, which 复制 copies; 保存二维码 saves the QR. */
    @Test
    public void customerServiceCopiesTheWechatIdAndSavesTheQr() throws Exception {
        WithdrawalActivity withdrawal = openWithdrawal(null, null);
        WithdrawalRecordActivity records = tapAndOpen(withdrawal.getWindow().getDecorView(), "提现记录", WithdrawalRecordActivity.class);
        waitFor("records", () -> find(records.getWindow().getDecorView(), "¥10.00"));
        WithdrawalDetailActivity detail = tapAndOpen(records.getWindow().getDecorView(), "¥10.00", WithdrawalDetailActivity.class);
        CustomerServiceActivity service = tapAndOpen(detail.getWindow().getDecorView(), "对提现有疑问？联系客服", CustomerServiceActivity.class);

        // The WeChat id appears only after the service info request returns.
        waitFor("service info", () -> find(service.getWindow().getDecorView(), "微信号：tbsgo_kefu"));
        assertNotNull(find(service.getWindow().getDecorView(), "券购购客服"));
        tap(service.getWindow().getDecorView(), "复制");
        // 复制 writes the id as the first item of the primary clip.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tbsgo_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Storage permission is granted first so that 保存二维码 goes straight to saving.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(service.getWindow().getDecorView(), "保存二维码");
        // The latest toast can be null until the save ends, so the null check comes before reading
        // its text.
        waitFor("QR image saved", () -> ShadowToast.getLatestToast() != null && toast().startsWith("图片保存成功"));
    }

    /**
     * Set by openWithdrawal and read by openFromMine and the header check, so openWithdrawal must
     * run before either in a test.
     */
    private IndexMineFragment mine;

    /**
     * Starts the app with the user's stored session (null: a first start, the guest), waits for the
     * session refresh, and opens 提现 from the mine tab.
     */
    private WithdrawalActivity openWithdrawal(String userid, String token) throws Exception {
        if (userid != null) {
            // The session goes into the preferences file named after the package plus "tbsqg";
            // commit writes it before the mine tab reads it.
            app.getSharedPreferences(app.getPackageName() + "tbsqg", Context.MODE_MULTI_PROCESS).edit()
                    .putBoolean("login_app", true).putString("user_id", userid).putString("login_token", token).commit();
        }
        mine = openMineTab();
        // A non-empty nickname shows that the session refresh has finished, for a guest as well.
        waitFor("session", () -> !TextUtils.isEmpty(UserManager.getInstance().getNickname()));
        return openFromMine();
    }

    private WithdrawalActivity openFromMine() throws Exception {
        WithdrawalActivity withdrawal = tapAndOpen(mine.getView(), "提现", WithdrawalActivity.class);
        // The form's presenter loads the account and balance; waiting keeps the amount asserts
        // from reading an empty view.
        waitFor("account", () -> !withdrawal.mPresenter.isLoading());
        return withdrawal;
    }

    private List<BalanceDetailBean.ListBean> rows(BalanceDetailActivity activity, ViewPager pager, int index) throws Exception {
        pager.setCurrentItem(index);
        BalanceDetailFragment page = page(pager, index);
        // firstLoad and isLoading must both be false, or the adapter may still hold no data.
        waitFor("balance detail " + index, () -> !page.firstLoad && !page.mPresenter.isLoading());
        return page.adapter.getData();
    }

    private static BalanceDetailFragment page(ViewPager pager, int index) {
        // Pages come from the pager's TabPagerAdapter by index: 0 全部, 1 收入, 2 支出.
        return (BalanceDetailFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private <T extends Activity> T next(Class<T> cls) throws Exception {
        Intent intent = waitForStart(cls);
        // Recorded starts are cleared so that a later wasStarted only sees starts after this one.
        started.clear();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String shown(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String toast() {
        // Assumes a toast was shown and that its view is a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
