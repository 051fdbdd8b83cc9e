/*
 * Runs after the fragment's 50 ms timer. It loads the first page once the fragment has a view and
 * is resumed; otherwise it re-arms the timer, polling until both hold.
 */
package app.order.settle.ui;

public class RebateDelayCallback implements rx.functions.Action1<Long>{
    private final RebateOrderListFragment fragment;

    public RebateDelayCallback(RebateOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Long tick) {
        if (fragment.getView() != null && fragment.isResumed()) {
            RebateOrderListFragment.requestLoadFirstPage(fragment);
        } else {
            // not ready yet, try again after the delay
            RebateOrderListFragment.requestScheduleLoad(fragment);
        }
    }
}
