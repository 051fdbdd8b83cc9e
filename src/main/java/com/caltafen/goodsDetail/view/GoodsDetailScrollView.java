/*
 * The outer scroll container of the detail page, sharing vertical drags with a nested scrolling
 * child until checkScrollView reaches a set screen position. Each dispatched touch refreshes
 * checkViewLocation and is fed to a gesture detector. onStartNestedScroll sets isEnable, so
 * onInterceptTouchEvent stops intercepting until onStopNestedScroll clears the flag. Meanwhile
 * onNestedPreScroll scrolls this view by the child's dy while the check view is at or below
 * checkPosition, or when the child is at its top and the drag pulls down. checkPosition defaults
 * to a 44dp title bar plus the status bar height.
 */
package com.caltafen.goodsDetail.view;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.goodsdetail.view.callback.FlingGestureListener;
import app.storage.AppUtils;
import app.storage.LogUtils;

import com.caltafen.tbsgo.R;

public class GoodsDetailScrollView extends CustomScrollView implements NestedScrollingParent {

    public View bottomScrollView;
    public NestedScrollingParentHelper nestedScrollHelper;
    public String TAG = "GoodsDetailScrollView";
    /**
     * Pixels added to the default position by setExtraOffset; setCheckScrollViewAndPosition
     * replaces checkPosition without using it.
     */
    public int extraOffset;
    //要检测位置的可滚动view
    public View checkScrollView;
    //checkScrollView 在屏幕上的位置
    public int[] checkViewLocation = new int[2];
    /**
     * The screen y in pixels that checkViewLocation[1] is compared with; while the check view's
     * top is at or below it, this container takes the scroll.
     */
    public int checkPosition = 0;
    public boolean isEnable = false;
    public GestureDetectorCompat gestureDetector;
    public int touchSlop;

    public GoodsDetailScrollView(Context context) {
        this(context, null);
        init();
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static String getLogTag(GoodsDetailScrollView view) {
        return view.TAG;
    }

    public static View getCheckScrollView(GoodsDetailScrollView view) {
        return view.checkScrollView;
    }

    public static int[] getCheckViewLocation(GoodsDetailScrollView view) {
        return view.checkViewLocation;
    }

    public static int getCheckPosition(GoodsDetailScrollView view) {
        return view.checkPosition;
    }

    public static boolean isEnable(GoodsDetailScrollView view) {
        return view.isEnable;
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        nestedScrollHelper = new NestedScrollingParentHelper(this);
        checkPosition = getDefaultCheckPosition();
        gestureDetector = new GestureDetectorCompat(getContext().getApplicationContext(),new FlingGestureListener(this));

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.i(TAG, "scrollview dispatchTouchEvent--action =" + ev.getAction());
        // The location is refreshed before the event is dispatched, so the nested scroll callbacks
        // raised by this event compare against the check view's current screen position.
        if (null != checkScrollView)
            checkScrollView.getLocationOnScreen(checkViewLocation);

        // An exception from the detector or from the normal dispatch is printed, and the event is
        // reported as not handled.
        try {
            gestureDetector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }



    public View getBottomScrollView() {
        return bottomScrollView;
    }

    //默认检测位置：标题栏高度（44dp）+ 状态栏高度
    public int getDefaultCheckPosition() {
        return AppUtils.dpToPx(44.0F) + getResources().getDimensionPixelSize(R.dimen.statusbar_view_height);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Example: with checkPosition 200 and the check view's top at 350, a dy of 30 scrolls this
        // container by 30 and marks all of it consumed, so the child does not move. Once the top
        // is above 200, only downward drags (dy ≤ 0) with the child at scrollY 0 are taken here;
        // otherwise consumed is left alone and the child scrolls.
        if (null != checkScrollView && checkViewLocation[1] >= checkPosition) {
            //checkScrollView 未到达检测位置时，由当前控件消耗滚动
            scrollBy(0, dy);
            consumed[1] = dy;
        } else if (target.getScrollY() == 0 && dy <= 0) {
            //dy < 0 向下滑动
            //目标已滚动到顶部时，由当前控件消耗滚动
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        isEnable = true;
        // While the check view sits at or above checkPosition, a nested scroll is accepted only if
        // the child is at its top; otherwise the child keeps the drag.
        if (null != checkScrollView && checkViewLocation[1] <= checkPosition) {
            if (target.getScrollY() == 0)
                return true;
            else
                return false;
        }
        return true;
    }

    @Override
    public void onStopNestedScroll(View child) {
        nestedScrollHelper.onStopNestedScroll(child);
        isEnable = false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning true reports every pre-fling as consumed by this parent, so the child does not
        // run the fling itself.
        return true;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtils.i(TAG, "scrollview onInterceptTouchEvent isEnable = " + isEnable);

       // super is still called so NestedScrollView keeps tracking the gesture, but during a nested
       // scroll its decision is discarded and the child keeps the events.
       boolean result = super.onInterceptTouchEvent(ev);
        if (!isEnable) return result;
        else
            return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollHelper.getNestedScrollAxes();
    }

    public void setBottomScrollView(View view) {
        this.bottomScrollView = view;
    }

    public void setExtraOffset(int extraOffset) {
        this.extraOffset = extraOffset;
        // Example: with a default of 204, an extraOffset of 50 gives 254, and a later call with 0
        // returns to 204, because the value is rebuilt from getDefaultCheckPosition each time.
        checkPosition = getDefaultCheckPosition() + extraOffset;
    }

    public void setCheckScrollView(View checkScrollView) {
        this.checkScrollView = checkScrollView;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setCheckScrollViewAndPosition(View checkScrollView, int checkPosition) {
        this.checkScrollView = checkScrollView;
        this.checkPosition = checkPosition;
    }
}
