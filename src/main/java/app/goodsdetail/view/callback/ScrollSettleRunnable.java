/*
 * Polls the custom scroll view to detect when scrolling has stopped. It compares the current
 * scroll offset with the last recorded one and either posts the view's stop check again after its
 * delay or notifies the scroll-stopped listener.
 */
package app.goodsdetail.view.callback;

import com.caltafen.goodsDetail.view.CustomScrollView;

/**
 * 滚动结束事件检查
 */
public class ScrollSettleRunnable implements Runnable {

    public final CustomScrollView customScrollView;

    public ScrollSettleRunnable(CustomScrollView customScrollView) {
        this.customScrollView = customScrollView;
    }

    @Override
    public void run() {
        int currentY = customScrollView.getScrollY();
        // Example: last 300 and now 340 gives -40, so 340 is stored and another check is queued;
        // two equal readings in a row end the polling.
        int deltaY = CustomScrollView.getLastScrollY(customScrollView) - currentY;
        if (deltaY != 0) {
            CustomScrollView.setLastScrollY(customScrollView, customScrollView.getScrollY());
            customScrollView.postDelayed(CustomScrollView.getScrollStopRunnable(customScrollView), CustomScrollView.getStopDelay(customScrollView));
        } else {
            // If no listener is set, the stop is detected but nobody is notified.
            if (CustomScrollView.getScrollStoppedListener(customScrollView) != null) {
                CustomScrollView.getScrollStoppedListener(customScrollView).onScrollStopped();
            }
        }
    }
}
