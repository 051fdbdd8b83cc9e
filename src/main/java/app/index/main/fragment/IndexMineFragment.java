/*
 * Builds the "mine" tab: a profit header, a pull-to-refresh that is enabled only when logged in, a
 * tappable user-agreement and privacy line, and menu rows from MineMenuFactory. onViewCreated
 * registers with two event buses, creates the presenter and fetches data if logged in. The
 * presenter answers through showMine and complete. Bus events for login, balance, inviter binding
 * and user changes update the header and rebuild the rows. Whenever no user data applies, the
 * header falls back to four "0.00" figures.
 */
package app.index.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base.BaseFragment;

import index.contract.MineContract;
import app.index.mine.MinePresenter;
import app.index.mine.MineMenuFactory;

import app.login.impl.EventBusHelper;

import app.jump.JumpRouter;

import app.mvp.presenter.UserManager;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.bean.IndexMineMenuItem;
import com.caltafen.bean.UserInfo;
import com.caltafen.index.bean.IndexMineBean;
import com.caltafen.index.view.IndexMineHeaderLayout;
import com.caltafen.order.ui.RebateOrderListActivity;
import com.caltafen.order.ui.SettlementOrderActivity;
import com.caltafen.taobao.ui.AliSdkOrderActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.user.ui.BindInviterActivity;
import com.caltafen.view.widget.CommenItemLayout;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.List;

public class IndexMineFragment extends BaseFragment<MinePresenter> implements MineContract.MineView {

    public static final String TAG = "IndexMineFragment";
    public SwipeRefreshLayout swipeLayout;
    public IndexMineHeaderLayout headLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_mine;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void complete() {
        // Ends the spinner that the swipe gesture, loginSuccess or a refresh started.
        swipeLayout.setRefreshing(false);

    }


    @Override
    public void initViews() {
        swipeLayout = findViewById(R.id.swiper_layout);
        headLayout = findViewById(R.id.index_mine_head);
        // Pull-to-refresh works only while logged in. loginSuccess re-evaluates this on each login
        // event.
        swipeLayout.setEnabled(UserManager.getInstance().isLogin());
        //下啦刷新监听
        swipeLayout.setOnRefreshListener(new IndexMineRefreshListener(this));
        resetHeader();
        TextView protocalTv = findViewById(R.id.protocal_tv);
        String content = "阅读完整版《用户协议》及《隐私政策》";
        SpannableString spannedString = new SpannableString(content);
        ForegroundColorSpan policyColorSpan = new ForegroundColorSpan(Color.parseColor("#28A9FF"));
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#28A9FF"));
        // In the text, index 5 is the opening 《 of 用户协议 and index 10 its closing 》. So 5 to 11
        // covers the first bracketed title, and 12 to 18 covers the second, which runs to the end
        // of the 18-character string.
        spannedString.setSpan(agreementColorSpan, 5, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(policyColorSpan, 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(new UserAgreementSpan(this), 5, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(new PrivacyPolicySpan(this), 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what sends taps to the ClickableSpans. Without it the colored
        // titles would not respond.
        protocalTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocalTv.setText(spannedString);
    }

    private void resetHeader() {
        // Stops early if called before swipeLayout has been found.
        if (null == swipeLayout) {
            return;
        }
        swipeLayout.setRefreshing(false);
        if (null != headLayout) {
            headLayout.showUserInfo();
            headLayout.setProfitData("0.00", "0.00", "0.00", "0.00");
        }

        refreshMenuItems();
    }

    // 供刷新监听获取 presenter
    public static MinePresenter getPresenter(IndexMineFragment fragment) {
        return fragment.mPresenter;
    }

    private void refreshMenuItems() {
        LinearLayout mineLayout = findViewById(R.id.index_mine_layout); // 我的界面容器
        // Cleared first because this runs again from resetHeader, showMine, bindInviterSuccess and loginOut.
        // Without it, rows would be duplicated.
        mineLayout.removeAllViews();
        // The factory is asked again on every rebuild, so row changes after an inviter binding or
        // a logout appear.
        List<IndexMineMenuItem> menuItems = MineMenuFactory.buildMenuItems();
        for (final IndexMineMenuItem info : menuItems) {
            CommenItemLayout itemLayout = new CommenItemLayout(getContext());
            itemLayout.setBackground(getResources().getColor(R.color.transparent));
            itemLayout.setItemTitle(info.getTitle());
            itemLayout.setItemMoreTitle(info.getSubTitle());
            itemLayout.setItemIcon(info.getIcon());
            itemLayout.setLineVisible(info.isLine());

            itemLayout.setBottomSpaceVisible(info.isShowBottomSpace());
            itemLayout.setTopSpaceVisible(info.isShowTopSpace());
            // Each row gets its own listener that holds that row's item, so a click reaches
            // handleMenuItem with the right id.
            itemLayout.setOnClickListener(new IndexMineItemClickListener(this, info));
            mineLayout.addView(itemLayout);

        }
    }

    @Subscriber
    public void loginSuccess(UserInfo userInfo) {
        swipeLayout.setEnabled(UserManager.getInstance().isLogin());
        // A user with a non-empty id triggers a fresh fetch with the spinner. Anything else,
        // including null, resets the header to zero figures.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            headLayout.showUserInfo();
            swipeLayout.setRefreshing(true);
            mPresenter.getData();
        } else {
            if (headLayout != null) {
                headLayout.showUserInfo();
                headLayout.setProfitData("0.00", "0.00", "0.00", "0.00");
            }
        }
    }

    @Subscriber(tag = "balance_has_changed")
    private void balanceHasChanged(String balance) {
        // Balance events are ignored while logged out, so the zeroed header is not overwritten.
        if (UserManager.getInstance().isLogin()) {
            if (headLayout != null) {
                headLayout.setBalance(balance);
            }
        }
    }

    @Subscriber(tag = "bind_inviter_success")
    private void bindInviterSuccess(boolean isSuccess) {
        // The boolean is not checked, so the rows are rebuilt on both success and failure.
        refreshMenuItems();
    }

    @Subscriber(tag = "user_change")
    private void userInfoChanges(String eventType) {
        //用户信息发生改变
        if ("nickname".equals(eventType)) {
            // Only "nickname" and "loginOut" are handled. A logout also zeroes the figures and
            // rebuilds the rows.
            headLayout.showLoggedInUser();
        } else if ("loginOut".equals(eventType)) {//退出
            headLayout.showUserInfo();
            headLayout.setProfitData("0.00", "0.00", "0.00", "0.00");
            refreshMenuItems();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //回收
        EventBusHelper.getInstance().unregister(this);
        // Unregisters from both buses registered in onViewCreated, so events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app-wide flag is cleared before fetching, so each request for a refresh causes at
        // most one fetch, and only when logged in.
        if (TaoQuanApplication.getInstance().isNeedRefresh()) {
            TaoQuanApplication.getInstance().setNeedRefresh(false);
            if (UserManager.getInstance().isLogin()) {
                mPresenter.getData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册
        EventBusHelper.getInstance().register(this);
        EventBus.getDefault().register(this);
        // The presenter is created after bus registration, so a login event must not arrive
        // between these lines, because loginSuccess uses mPresenter.
        mPresenter = new MinePresenter();
        mPresenter.attachView(this);
        if (UserManager.getInstance().isLogin()) {
            mPresenter.getData();
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
    }

    @Override
    public void showMine(IndexMineBean dataBean) {
        swipeLayout.setRefreshing(false);
        // Puts the four figures from the bean into the header in the order its setter takes them,
        // then rebuilds the rows.
        headLayout.setProfitData(dataBean.getBalance(), dataBean.getToday_guess(), dataBean.getThe_m_guess(), dataBean.getYes_m_bal());
        refreshMenuItems();
    }


    // 供菜单项点击监听调用
    public static void handleItemClickFor(IndexMineFragment fragment, IndexMineMenuItem info) {
        // Gives the row listener access to the private handler.
        fragment.handleMenuItem(info);
    }

    private void handleMenuItem(IndexMineMenuItem info) {
        // 1 opens rebate orders, 2 the settlement records and 4 the Ali order page with type 2. 5
        // opens binding an inviter. 3 and unknown ids do nothing.
        switch (info.getItemID()) {
            case 1:
                JumpRouter.startActivityForClass(RebateOrderListActivity.class.getName());
                break;
            case 2:
                JumpRouter.startActivityForClass(SettlementOrderActivity.class.getName());
                break;
            case 3:
                break;
            case 4:
                AliSdkOrderActivity.startWithType(2);
                break;
            case 5:
                JumpRouter.startActivityForClass(BindInviterActivity.class.getName());
                break;
        }
    }
}
