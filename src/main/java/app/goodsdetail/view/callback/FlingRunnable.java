/*
 * Deferred task that flings the gesture listener's scroll view with the captured velocity negated
 * and cut to an int. For example, a velocity of 1200.7 becomes fling(-1200).
 */
package app.goodsdetail.view.callback;

/**
 * 加速滚动任务
 */
public class FlingRunnable implements Runnable {

    public final FlingGestureListener gestureListener;
    public final float flingVelocity;

    public FlingRunnable(FlingGestureListener gestureListener, float flingVelocity) {
        this.gestureListener = gestureListener;
        this.flingVelocity = flingVelocity;
    }

    @Override
    public void run() {
        gestureListener.scrollView.fling((int) -flingVelocity);
    }
}
