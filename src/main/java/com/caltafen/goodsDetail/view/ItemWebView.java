/*
 * A WebView with two touch modes. When intercept is set, it asks its ancestors not to intercept
 * each dispatched event. Otherwise, with swipe-back enabled and history to return to, a rightward
 * horizontal swipe calls goBack once per gesture. In both modes the event still goes to WebView's
 * normal handling.
 */
package com.caltafen.goodsDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ItemWebView extends WebView {

    public int lastTouchY;
    public int lastTouchX;
    public boolean swipeBackTriggered; // 标记右滑事件是否已触发
    public boolean canGoBackEnabled; // 是否启用了右滑返回功能
    public boolean intercept;

    public void setCanGoBack(boolean can) {
        this.canGoBackEnabled = can;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public ItemWebView(Context context) {
        super(context);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (intercept) {
            requestDisallowInterceptTouchEvent(true); // 禁止父视图拦截触摸事件
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Example: a down at x 100, y 200 followed by a move to x 160, y 220 gives deltaX 60 > 50
        // and 60 > 20, so goBack fires. Later moves in that gesture are ignored until the next
        // ACTION_DOWN resets swipeBackTriggered. A move to x 140 gives deltaX 40 and does nothing.
        if (!intercept && canGoBackEnabled && canGoBack()) {
            int currentY = (int) event.getY();
            int currentX = (int) event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    swipeBackTriggered = false; // 重置右滑事件标记
                    lastTouchY = currentY;
                    lastTouchX = currentX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaY = currentY - lastTouchY;
                    int deltaX = currentX - lastTouchX;

                    // 阈值可以根据需要调整
                    if (!swipeBackTriggered && deltaX > 50 && Math.abs(deltaX) > Math.abs(deltaY)) {
                        // 右滑事件触发 && 横向滑动距离大于纵向滑动距离
                        swipeBackTriggered = true;
                        goBack(); // 触发返回上一页操作
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

}
