/*
 * Shows one type of profit summary in three item rows, covering the user's own orders and two team
 * levels, loaded by a presenter that answers through showProfit or showError. Tapping a row opens
 * the rebate order list with order_type "1", "2" or "3", and the rows' item clicks ask the host
 * activity for a tip. Loading starts each time the fragment becomes visible, through a 50 ms
 * ProfitFetchTimer that waits until the view exists and the fragment is resumed. Unlike the
 * balance list there is no first-load flag, so every switch to visible reloads unless a request is
 * running.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caltafen.order.ui.RebateOrderListActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.UserProfitBean;
import com.caltafen.user.ui.UserProfitActivity;
import com.caltafen.user.view.ProfitItemLayout;
import com.caltafen.view.layout.DataChangeView;

import app.ui.base.BaseFragment;
import app.ui.base.RxBasePresenter;
import app.jump.JumpRouter;
import app.mvp.contract.ProfitContract;
import app.mvp.presenter.UserProfitPresenterImpl;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

//Profit Fragment 详情页

public class ProfitFragment extends BaseFragment<UserProfitPresenterImpl> implements View.OnClickListener, ProfitContract.ProfitView {

    /**
     * Looked up in initViews. showProfit, showError and fetchData use it without a null check, so
     * they rely on initViews having run.
     */
    public DataChangeView loadingView;
    /**
     * Stays null when the arguments lack "type", and is passed to loadProfit unchanged.
     */
    public String type;

    public static Fragment newInstance(String type) {
        Fragment fragment = new ProfitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_profit;
    }

    @Override
    public void initViews() {
        ProfitItemLayout orders = findViewById(R.id.profit_my_orders);
        ProfitItemLayout directly = findViewById(R.id.profit_orders_team1);
        ProfitItemLayout indirect = findViewById(R.id.profit_orders_team2);
        // Each row gets two listeners: a whole-row click routed to onClick for navigation, and an
        // item click routed to ProfitItemClickListener.
        orders.setOnClickListener(this);
        directly.setOnClickListener(this);
        indirect.setOnClickListener(this);
        ProfitItemClickListener listener = new ProfitItemClickListener(this);
        orders.setOnItemClickListener(listener);
        directly.setOnItemClickListener(listener);
        indirect.setOnItemClickListener(listener);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setOnRefreshListener(new ProfitRefreshListener(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void complete() {
    }

    @Override
    public void onClick(View v) {
        // Any id other than the three rows is ignored.
        switch(v.getId()) {
            case R.id.profit_my_orders:
                JumpRouter.startActivityWithExtras(RebateOrderListActivity.class.getName(), "order_type", "1");
                break;
            case R.id.profit_orders_team1:
                JumpRouter.startActivityWithExtras(RebateOrderListActivity.class.getName(), "order_type", "2");
                break;
            case R.id.profit_orders_team2:
                JumpRouter.startActivityWithExtras(RebateOrderListActivity.class.getName(), "order_type", "3");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is created and attached each time the view is created.
        mPresenter = new UserProfitPresenterImpl();
        mPresenter.attachView(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every switch to visible schedules a fetch, so returning to this page reloads the profit.
        if (isVisibleToUser) {
            scheduleFetch();
        }
    }

    /**
     * The host activity must be a UserProfitActivity, because the overall totals are handed to it
     * through a cast.
     */
    @Override
    public void showProfit(UserProfitBean info) {
        loadingView.hideLoadingView();
        ProfitItemLayout orders = findViewById(R.id.profit_my_orders);
        orders.setData(info.getMy_total(), info.getMy_number(), 2);
        ProfitItemLayout directly = findViewById(R.id.profit_orders_team1);
        directly.setData(info.getSuperior_total(), info.getSuperior_number(), 3);
        ProfitItemLayout indirect = findViewById(R.id.profit_orders_team2);
        indirect.setData(info.getUpper_total(), info.getUpper_number(), 4);
        ((UserProfitActivity) getActivity()).setProfitAmounts(info.getAll_total(), info.getUp_month_total());
    }

    @Override
    public void showError(int errorCode, String msg) {
        // The error view offers a retry through ProfitRefreshListener.
        loadingView.showErrorView(msg);
    }

    private void scheduleFetch() {
        // Same 50 ms wait as the balance list: it runs on the io scheduler and delivers
        // ProfitFetchTimer on the main thread.
        rx.Observable.timer(50L, TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProfitFetchTimer(this));
    }

    private void fetchData() {
        // A running request blocks a second one. Otherwise the loading view is shown, even over
        // data already displayed.
        if (mPresenter != null && !mPresenter.isLoading()) {
            loadingView.showLoadingView();
            mPresenter.loadProfit(type);
        }
    }

    /**
     * These bridges let ProfitFetchTimer and ProfitRefreshListener reach private members.
     */
    public static void startDelayedFetch(ProfitFragment fragment) {
        fragment.scheduleFetch();
    }

    public static void fetchNow(ProfitFragment fragment) {
        fragment.fetchData();
    }

    public static DataChangeView getLoadingView(ProfitFragment fragment) {
        return fragment.loadingView;
    }

    public static String getType(ProfitFragment fragment) {
        return fragment.type;
    }

    public static RxBasePresenter getPresenter(ProfitFragment fragment) {
        return fragment.mPresenter;
    }
}
