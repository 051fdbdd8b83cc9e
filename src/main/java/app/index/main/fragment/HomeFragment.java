/*
 * Builds the home screen's tabbed pager, with one IndexGoodsListFragment per navigation entry from
 * AppConfig, a search entry and a tab layout bound to the pager. With no navigation entries it
 * only shows the loading view and builds no pages, so fragments and viewPager stay null; later
 * methods check for that. Becoming visible expands the app bar and forwards the event to the
 * current page, and refresh reuses that path. The MainActivity reference taken in onAttach lets
 * child pages show or hide the bottom tab bar until onDestroy clears it.
 */
package app.index.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import index.adapter.TabPagerAdapter;
import app.startup.AppConfig;
import app.ui.base.BaseFragment;
import app.ui.base.RxBasePresenter;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.caltafen.base.TaoQuanApplication;
import com.caltafen.index.ui.MainActivity;
import com.caltafen.start.model.bean.ConfigBean;
import com.caltafen.tbsgo.R;
import com.caltafen.util.ScreenUtils;
import com.caltafen.view.layout.DataChangeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HomeFragment extends BaseFragment<RxBasePresenter> implements Observer {
    public static final String TAG = "IndexFragment";

    MainActivity activity;
    /**
     * Index of the selected page. HomePageChangeListener writes it, and onDestroy resets it to 0.
     */
    private int currentPosition;
    private DataChangeView loadingView;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    public static int setCurrentPosition(HomeFragment fragment, int position) {
        fragment.currentPosition = position;
        return position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Does nothing before onAttach or after onDestroy, when activity is null.
     */
    public void setTabVisible(boolean visible) {
        if (activity != null) {
            activity.setTabBarVisible(visible);
        }
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            //适配5.0机型，需要显示顶部的状态栏View
            findViewById(R.id.view_5).setVisibility(View.VISIBLE);
        }
        loadingView = findViewById(R.id.loading_view);

        // A null or empty list leaves the spinner showing instead of an empty message, and
        // setupTabs is not called.
        List<ConfigBean.NavBean.ListBean> navList = AppConfig.getInstance().getNavList();
        if (navList == null || navList.isEmpty()) {
            // 空数据
            showEmptyState();
        } else {
            loadingView.setVisibility(View.GONE);
            setupTabs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From Android 4.4 on, the collapsing toolbar keeps a minimum height of 25 dp,
            // converted to pixels.
            findViewById(R.id.collapse_toolbar).setMinimumHeight(ScreenUtils.dp2pxInt(25.0F));
        }
    }

    private void setupTabs() {
        fragments = new ArrayList<>();

        List<String> tabTitles = new ArrayList<>();
        List<ConfigBean.NavBean.ListBean> navList = AppConfig.getInstance().getNavList();
        // Titles and pages are added in the same order, so tab i shows the page for nav entry i.
        for (ConfigBean.NavBean.ListBean bean : navList) {
            tabTitles.add(bean.getTitle());
            fragments.add(IndexGoodsListFragment.newInstance(bean.getId()));
        }

        TabPagerAdapter adapter = new TabPagerAdapter(
                getChildFragmentManager(),
                fragments,
                tabTitles);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive while the user switches tabs,
        // instead of recreating pages.
        viewPager.setOffscreenPageLimit(fragments.size());

        // 跳转到搜索
        findViewById(R.id.index_search_layout).setOnClickListener(new SearchClickListener(this));

        XTabLayout tabLayout = findViewById(R.id.tab_layout);

        // Bound after the adapter is set, so the tabs take their titles from it.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        viewPager.setCurrentItem(0);

        //第一次，默认是第一个Fragment可视
        Fragment fragment = fragments.get(0);
        // The first page gets its load directly. The get(0) above is reached only after initViews
        // found a non-empty navigation list, though setupTabs reads that list again.
        if (fragment != null && fragment instanceof IndexGoodsListFragment) {
            IndexGoodsListFragment indexFragment = (IndexGoodsListFragment) fragment;
            indexFragment.loadIfVisible();//第一次加载
        }
    }

    @Override
    public void onResumeVisible() {
        super.onResumeVisible();

        // A pending refresh flag on the application is consumed here and reset to false.
        if (TaoQuanApplication.getInstance().isRefreshPending()) {
            if (fragments != null && fragments.size() > 1) {
                Fragment fragment = fragments.get(1);
            }
            TaoQuanApplication.getInstance().setRefreshPending(false);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        AppBarLayout appBar = findViewById(R.id.app_bar_layout);
        appBar.setExpanded(true, true);

        if (fragments != null) {
            // The bounds check guards against a current item beyond the pages that were built.
            if (fragments.size() > viewPager.getCurrentItem()) {
                Fragment fragment = fragments.get(viewPager.getCurrentItem());
                if (fragment != null && (fragment instanceof IndexGoodsListFragment)) {
                    ((IndexGoodsListFragment) fragment).onVisibleToUser();
                }
            }
        }
    }

    /**
     * Tapping the home tab again: the same as becoming visible, the app bar expands and the
     * current page reloads page 1.
     */
    public void refresh() {
        onVisibleToUser();
    }

    @Override
    public void onInvisibleToUser() {
        super.onInvisibleToUser();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof String) {
            String clazzName = (String) arg;
        }
    }

    public void setCurrentPage(int currentPage) {
        // A null viewPager, as after an empty navigation list, makes this a no-op. Any
        // RuntimeException from switching pages is caught and ignored.
        try {
            if (viewPager != null) {
                viewPager.setCurrentItem(currentPage);
            }
        } catch (RuntimeException e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the activity dropped, later setTabVisible calls do nothing.
        activity = null;
        currentPosition = 0;
    }

    /**
     * The empty state reuses the loading spinner rather than an empty or error view.
     */
    private void showEmptyState() {
        loadingView.startLoading();
        loadingView.setVisibility(View.VISIBLE);
    }
}
