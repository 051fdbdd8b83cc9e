/*
 * Gesture callback for the detail scroll view that turns a fling into scrolling of the outer view.
 * It only acts when the checked inner view has reached its trigger position and the bottom scroll
 * view is at its top; the fling itself runs later through FlingRunnable.
 */
package app.goodsdetail.view.callback;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.storage.LogUtils;

import com.caltafen.goodsDetail.view.GoodsDetailScrollView;

/**
 * 加速滚动监听
 */
public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final GoodsDetailScrollView scrollView;

    public FlingGestureListener(GoodsDetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown claims the gesture, so the detector goes on to report the
        // fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtils.d(GoodsDetailScrollView.getLogTag(scrollView), "onFling: checkScrollView = " + GoodsDetailScrollView.getCheckScrollView(scrollView) + " mCheckViewPosition[1] =" + GoodsDetailScrollView.getCheckViewLocation(scrollView)[1] + " defultCheckYPosition = " + GoodsDetailScrollView.getCheckPosition(scrollView) + " bottomScrollView = " + scrollView.bottomScrollView + " isEnable " + GoodsDetailScrollView.isEnable(scrollView) + " scrollY = " + (scrollView.bottomScrollView == null ? 0 : scrollView.bottomScrollView.getScrollY()));
        // All conditions must hold: a checked view exists, its y location is at or past the check
        // position, a bottom view exists, the scroll view is enabled, and the bottom view has a
        // scroll offset of 0.
        if (GoodsDetailScrollView.getCheckScrollView(scrollView) != null && GoodsDetailScrollView.getCheckViewLocation(scrollView)[1] >= GoodsDetailScrollView.getCheckPosition(scrollView) && scrollView.bottomScrollView != null && GoodsDetailScrollView.isEnable(scrollView) && scrollView.bottomScrollView.getScrollY() == 0) {
            // Posting moves the fling to the view's message queue, so it runs after the current
            // touch event has been handled.
            scrollView.post(new FlingRunnable(this, velocityY));
            scrollView.onNestedFling(scrollView, velocityX, velocityY, true);
        }
        // true is returned whether or not the fling was acted on.
        return true;
    }
}
