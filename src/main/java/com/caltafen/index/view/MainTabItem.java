/*
 * Bottom tab bar of the main screen: it builds one tab view per title and icon, tracks the
 * selected index and slides the bar in and out. initViews must run before selection changes reach
 * the tabs, since it creates tabViews. setCurrentIndex notifies the change listener, while
 * setIndex only updates the visuals. The show and hide animations are guarded by the isAnimating,
 * isShowing and isHiding flags. Public static helpers expose the bar's fields and setters to code
 * outside the class, such as the click and animation-end listeners built with this bar.
 */
package com.caltafen.index.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.index.ui.MainTabClickListener;
import app.index.ui.TabShowEndListener;
import app.index.ui.TabHideEndListener;

import com.caltafen.tbsgo.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabItem extends FrameLayout {
    public static final String TAG = "MainTabItem";
    public int currentIndex = 0;
    public boolean doubleRefresh;
    public OnTabChangeListener tabChangeListener;
    public boolean isAnimating;
    public boolean isShowing;
    public boolean isHiding;

    //底部Tab文字、图标
    public List<MainTabView> tabViews;
    /**
     * Icons match tabTitles by index, so both arrays need the same length; initViews reads
     * tabIcons[i] for each title.
     */
    public int[] tabIcons = new int[]{R.drawable.tab_index_selector, R.drawable.tab_classify_selector, R.drawable.tab_search_selector, R.drawable.tab_mine_selector};

    public interface OnTabChangeListener {
        /**
         * tab改变
         *
         * @param currentTab current tab index.
         */
        void onTabChanged(int currentTab);

        void onTabReselected(int currentTab);
    }

    public String[] tabTitles = new String[]{"首页", "分类", "搜券", "我的"};

    public MainTabItem(@NonNull Context context) {
        // Unlike the two-argument constructor, this one does not inflate the layout, so the tab
        // container is absent and initViews cannot find it.
        super(context);
    }

    public MainTabItem(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_main_table, this);
    }

    public static String[] getTabTitles(MainTabItem item) {
        return item.tabTitles;
    }

    public static boolean isDoubleRefresh(MainTabItem item) {
        return item.doubleRefresh;
    }

    public static int getCurrentIndex(MainTabItem item) {
        return item.currentIndex;
    }

    public static OnTabChangeListener getTabChangeListener(MainTabItem item) {
        return item.tabChangeListener;
    }

    public static List<MainTabView> getTabViews(MainTabItem item) {
        return item.tabViews;
    }

    /**
     * Sets the index without updating tab visuals or notifying the listener, and returns the value
     * it stored.
     */
    public static int updateCurrentIndex(MainTabItem item, int index) {
        item.currentIndex = index;
        return index;
    }

    public static boolean setAnimating(MainTabItem item, boolean animating) {
        item.isAnimating = animating;
        return animating;
    }

    public void slideBottomBar(boolean show) {
        // While an animation runs, any request is dropped, including one in the opposite
        // direction.
        if (isAnimating) {
            return;
        }
        if (show) {
            // Clearing the opposite flag lets a later hide run again once this show has finished.
            isHiding = false;
            if (isShowing) {
                return;
            }
            isShowing = true;
            isAnimating = true;
            //显示动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", this.getHeight(), 0f);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new TabShowEndListener(this));
            animator.setDuration(300);
            animator.start();
        } else {
            isShowing = false;
            if (isHiding) {
                return;
            }
            isHiding = true;
            isAnimating = true;
            //隐藏动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0f, this.getHeight());
            animator.setDuration(300);
            animator.addListener(new TabHideEndListener(this));
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    public void initViews() {
        tabViews = new ArrayList<>();
        MainTabClickListener clickListener = new MainTabClickListener(this);
        LinearLayout tabLayout = findViewById(R.id.view_tab_layout);
        // Zero width with weight 1 splits the row equally among the tabs.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        tabParams.weight = 1.0f;
        tabLayout.removeAllViews();
        tabLayout.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            MainTabView tab = new MainTabView(getContext());
            // The view id is set to the tab index, so a click handler can recover the index from
            // the clicked view.
            tab.setId(i);
            tab.setTitleAndIconResource(tabTitles[i], tabIcons[i]);
            tab.setTabSelected(i == 0);
            tabLayout.addView(tab, tabParams);
            tabViews.add(i, tab);
            tab.setOnClickListener(clickListener);
        }

    }

    /**
     * Only the show and hide flags are cleared; isAnimating is left as it is.
     */
    public void onDestroy() {
        isShowing = false;
        isHiding = false;
    }

    public void setCurrentIndex(int index) {
        // Selecting the current tab again returns early, without calling onTabReselected or
        // onTabChanged.
        if (currentIndex == index) {
            return;
        }
        if (tabViews != null && tabViews.size() > 0) {
            // An index outside the tab list throws IndexOutOfBoundsException here.
            tabViews.get(currentIndex).setTabSelected(false);
            tabViews.get(index).setTabSelected(true);
        }
        currentIndex = index;
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(index);
        }
    }

    public void setDoubleRefresh(boolean doubleRefresh) {
        this.doubleRefresh = doubleRefresh;
    }

    public void setIndex(int index) {
        // Unlike setCurrentIndex, this does not skip the same index, checks only for null and
        // never notifies the listener.
        if (tabViews != null) {
            tabViews.get(currentIndex).setTabSelected(false);
            tabViews.get(index).setTabSelected(true);
        }
        currentIndex = index;
    }

    public void setOnTabChangeListener(OnTabChangeListener changeListener) {
        this.tabChangeListener = changeListener;
    }
}
