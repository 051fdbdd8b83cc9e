/*
 * An ItemWebView that acts as a nested scrolling child with its own touch bookkeeping. Each
 * single-finger move is first offered to the parent through dispatchNestedPreScroll, and the rest
 * goes to WebView. On downward drags, the part the page cannot scroll is passed back up through
 * dispatchNestedScroll. lastTouchY and nestedOffsetY are reset on down, up and cancel.
 * windowOffset and scrollConsumed are reused arrays that the helper fills on each call. A nested
 * scroll is started on every dispatched event and stopped on up or cancel.
 */
package com.caltafen.goodsDetail.view;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NestedScrollWebView extends ItemWebView {
    public String TAG = "NestedScrollWebView";
    public NestedScrollingChildHelper nestedScrollHelper;

    /**
     * Declared again here, so this class's touch code reads and writes its own lastTouchY, not
     * ItemWebView's.
     */
    public int lastTouchY;
    /**
     * Running sum of the parent's window shifts during the current gesture; reset on down, up and
     * cancel.
     */
    public int nestedOffsetY;
    //父窗口到屏幕的偏移量
    public final int[] windowOffset = new int[2];
    //拖拽时父窗口的消耗量
    public final int[] scrollConsumed = new int[2];

    public NestedScrollWebView(Context context) {
        super(context);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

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

        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                try {
                    int currentY = (int) event.getY();
                    boolean ret = super.onTouchEvent(event);
                    nestedOffsetY = 0;
                    lastTouchY = currentY;
                    return ret;
                } catch (Exception e) {
                    // If WebView throws, the same event is passed to it a second time and that
                    // result is returned.
                    e.printStackTrace();
                    return super.onTouchEvent(event);
                }
            }

            case MotionEvent.ACTION_MOVE: {
                try {
                    // Only single-pointer moves are handled; with two or more pointers, control
                    // reaches the break below.
                    if (event.getPointerCount() < 2) {
                        int currentY = (int) event.getY();
                        //1. 计算Y轴滚动值
                        int dy = lastTouchY - currentY;
                        //2. 记录当前滚动位置
                        int originScrollY = getScrollY();

                        //3. 初始化nested scroll
                        nestedScrollHelper.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);

                        //4. 先交给父容器预滚动
                        if (nestedScrollHelper.dispatchNestedPreScroll(0, dy, scrollConsumed, windowOffset)) {
                            // 原始dy减去父对象已经消耗的dy
                            dy -= scrollConsumed[1];
                            // 也需要调整触摸位置
                            event.offsetLocation(0, -windowOffset[1]);
                            // 保存滚动偏移
                            nestedOffsetY += windowOffset[1];
                        }
                        // Example: the finger moves from y 500 to 460, so dy is 40. If the parent
                        // consumes 25 and its window shifts by -25, dy drops to 15 and the event's
                        // y is shifted by +25 before WebView handles it.
                        boolean ret = super.onTouchEvent(event);

                        //以最新的偏移为基准记录Y的值
                        lastTouchY = currentY - windowOffset[1];
                        // 向下拖动时，把当前View未消耗的部分交给父容器
                        if (dy < 0) {
                            // Example: originScrollY 30 and dy -50 give realScrollY 0, then dy
                            // becomes -20, the part this view cannot scroll. The call reports -30
                            // consumed and -20 unconsumed. dy here already excludes what the
                            // parent took in the pre-scroll.
                            int realScrollY = Math.max(0, originScrollY + dy);
                            dy -= (realScrollY - originScrollY);

                            // 通知父对象滚动
                            nestedScrollHelper.dispatchNestedScroll(0,
                                    realScrollY - originScrollY, 0,
                                    dy, windowOffset);
                        }
                        // Upward drags (dy > 0 after the pre-scroll) leave any remainder to
                        // WebView and report nothing more to the parent.
                        return ret;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return super.onTouchEvent(event);
                }
            }
            break;

            //手指离开或取消滑动，复位初始化状态
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                try {
                    // WebView finishes its own handling of the release before the local state is
                    // reset and the nested scroll is closed.
                    boolean ret = super.onTouchEvent(event);
                    lastTouchY = 0;
                    nestedOffsetY = 0;
                    // 4. 结束滚动
                    nestedScrollHelper.stopNestedScroll();
                    return ret;
                } catch (Exception e) {
                    e.printStackTrace();
                    return super.onTouchEvent(event);
                }

            }
        }
        // 多指移动及其他事件不交给WebView处理
        return false;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // Keeps the helper's flag in step with View's own flag, since the touch code dispatches
        // only through the helper.
        nestedScrollHelper.setNestedScrollingEnabled(enabled);

    }

}
