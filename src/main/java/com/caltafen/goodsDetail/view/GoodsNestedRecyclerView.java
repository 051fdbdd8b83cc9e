/*
 * A RecyclerView that starts a nested scroll with its parent when a touch goes down and stops it
 * each time it handles a touch event itself. The NestedScrollingChildHelper is created and enabled
 * in init. The start call names the horizontal axis, and stopNestedScroll runs at the top of
 * onTouchEvent, before RecyclerView processes the event.
 */
package com.caltafen.goodsDetail.view;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class GoodsNestedRecyclerView extends RecyclerView {
    public NestedScrollingChildHelper nestedScrollHelper;
    public GoodsNestedRecyclerView(Context context) {
        super(context);
        init();
    }

    public GoodsNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsNestedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        // 1. 开启NestedScrollingChild支持
        nestedScrollHelper.setNestedScrollingEnabled(true);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 2. 初始化嵌套滚动（向父容器声明滚动）
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            nestedScrollHelper.startNestedScroll(
                    ViewCompat.SCROLL_AXIS_HORIZONTAL);
        }
        // RecyclerView still decides interception; the nested scroll start only informs the
        // ancestors.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 3. 停止滚动
        nestedScrollHelper.stopNestedScroll();
        return super.onTouchEvent(e);
    }
}
