/*
 * Runs on the main thread after the fragment's 50 ms wait. It fetches only when the view exists,
 * the swipe layout is set and the fragment is resumed, and otherwise schedules another 50 ms wait.
 */
package app.ui.callbacks;

/** Loads the list once the fragment is shown, else tries again */
public class BalanceDetailTimer implements rx.functions.Action1<Long> {

    public final BalanceDetailFragment fragment;

    public BalanceDetailTimer(BalanceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Long tick) {
        if (fragment.getView() != null && BalanceDetailFragment.getSwipeLayout(fragment) != null && fragment.isResumed()) {
            BalanceDetailFragment.fetchNow(fragment);
        } else {
            BalanceDetailFragment.startDelayedFetch(fragment);
        }
    }
}
