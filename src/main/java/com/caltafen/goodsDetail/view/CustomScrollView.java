/*
 * A NestedScrollView that classifies each scroll step as up or down and offers a delayed check for
 * when scrolling stops. onScrollChanged updates scrollingUp and scrollingDown, then passes the new
 * vertical offset to an optional OnScrollListener. startScrollStopCheck stores the current offset
 * in lastScrollY and posts the ScrollSettleRunnable built in the constructor after stopDelay
 * milliseconds. The static getters and setLastScrollY give code holding a view reference access to
 * this stop-check state.
 */
package com.caltafen.goodsDetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import app.goodsdetail.view.callback.ScrollSettleRunnable;

public class CustomScrollView extends NestedScrollView {
    /**
     * Steps of 20 pixels or less in either direction leave both direction flags as they were, so a
     * slow drag keeps the last direction set.
     */
    public static final int SCROLL_THRESHOLD = 20; // 滚动阈值
    public boolean scrollingUp; // 是否正在向上滚动
    public boolean scrollingDown; // 是否正在向下滚动

    public boolean isScrollingDown() {
        return scrollingDown;
    }

    public boolean isScrollingUp() {
        return scrollingUp;
    }

    public interface OnScrollListener {
        //当scrollview 滑动的时候调用
        void onScroll(int scrollY);
    }
    // 自定义滚动停止检测listener
    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    public OnScrollListener scrollListener;
    public OnScrollStoppedListener scrollStoppedListener;
    public Runnable scrollStopRunnable;// 滚动停止检测
    public int lastScrollY;//记录上次scrollview 滑动的y 距离
    /**
     * Milliseconds, passed unchanged to postDelayed in startScrollStopCheck.
     */
    public int stopDelay = 100; // 停止检测的延迟时间

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created once per view; every startScrollStopCheck call posts this same instance again.
        scrollStopRunnable = new ScrollSettleRunnable(this);
    }

    public static int getLastScrollY(CustomScrollView view) {
        return view.lastScrollY;
    }

    public static OnScrollStoppedListener getScrollStoppedListener(CustomScrollView view) {
        return view.scrollStoppedListener;
    }

    public static Runnable getScrollStopRunnable(CustomScrollView view) {
        return view.scrollStopRunnable;
    }

    public static int getStopDelay(CustomScrollView view) {
        return view.stopDelay;
    }

    public static int setLastScrollY(CustomScrollView view, int lastScrollY) {
        view.lastScrollY = lastScrollY;
        return lastScrollY;
    }

    //开启判断滚动停止runnable
    public void startScrollStopCheck() {
        // The offset is recorded before posting, so lastScrollY holds the position at the moment
        // the check was scheduled.
        lastScrollY = this.getScrollY();
        this.postDelayed(scrollStopRunnable, stopDelay);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 检测是否滚动到顶部
        if (t == 0) {
            scrollingDown = false;
            scrollingUp = false;
        }
        // Example: oldt 100 and t 125 give 25 > 20, so scrollingDown; t 110 gives 10 and neither
        // branch runs. At the top both flags are cleared first, but a jump from 50 to 0 gives -50
        // and still sets scrollingUp here.
        int scrollDifference = t - oldt; // 计算滚动量
        if (scrollDifference > SCROLL_THRESHOLD) {
            // 滚动向下
            scrollingDown = true;
            scrollingUp = false;
        } else if (scrollDifference < -SCROLL_THRESHOLD) {
            // 滚动向上
            scrollingDown = false;
            scrollingUp = true;
        }
        // Runs on every offset change, after the flags are updated, and passes the absolute offset
        // rather than the step size.
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }

    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
        scrollStoppedListener = listener;
    }
}
