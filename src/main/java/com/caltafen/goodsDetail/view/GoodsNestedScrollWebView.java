/*
 * An ItemWebView that opens a vertical nested scroll with its parent on each dispatched touch
 * event and reports changes in content height. onDraw compares getContentHeight with the last
 * value it saw. On a change, it sends MSG_CONTENT_CHANGED with the new height in arg1 to a
 * ContentChangeHandler built around this view. The listener is stored here and exposed through the
 * static getter. Scroll distances are never passed to the parent by this class.
 */
package com.caltafen.goodsDetail.view;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.goodsdetail.view.callback.ContentChangeHandler;

public class GoodsNestedScrollWebView extends ItemWebView {
    public String TAG = "NestedScrollWebView";
    public NestedScrollingChildHelper nestedScrollHelper;

    public int lastTouchY;
    public int nestedOffsetY;
    public static final int MSG_CONTENT_CHANGED = 0x1;
    //父窗口到屏幕的偏移量
    public final int[] windowOffset = new int[2];
    //拖拽时父窗口的消耗量
    public final int[] scrollConsumed = new int[2];

    public int contentHeight = 0;
    public OnContentChangeListener contentChangeListener = null;
    public Handler handler = new ContentChangeHandler(this);

    public GoodsNestedScrollWebView(Context context) {
        super(context);
        init();
    }

    public GoodsNestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsNestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public static OnContentChangeListener getContentChangeListener(GoodsNestedScrollWebView view) {
        return view.contentChangeListener;
    }

    private void init() {
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        nestedScrollHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 2. 初始化嵌套滚动（向父容器声明滚动）
        nestedScrollHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 3. 停止滚动
        nestedScrollHelper.stopNestedScroll();
        // stopNestedScroll runs before WebView sees the event, so the nested scroll opened in
        // dispatchTouchEvent for this event is already closed while WebView handles it.
        return super.onTouchEvent(event);
    }
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        nestedScrollHelper.setNestedScrollingEnabled(enabled);

    }

    public void setOnContentChangeListener(OnContentChangeListener listener) {
        contentChangeListener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getContentHeight is measured in CSS pixels and is checked on every draw. Example:
        // heights of 0, 800, 800 and 1600 across draws send messages for 800 and 1600 only.
        if (getContentHeight() != contentHeight) {
            contentHeight = getContentHeight();

            Message msg = new Message();
            msg.what = MSG_CONTENT_CHANGED;
            msg.arg1 = contentHeight;
            // sendMessage queues the height instead of calling the listener in the middle of
            // drawing.
            handler.sendMessage(msg);
        }
    }

    public interface OnContentChangeListener {
        void onContentChanged(int newHeight);
    }

}
