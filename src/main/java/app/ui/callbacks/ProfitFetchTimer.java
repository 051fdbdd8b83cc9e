package app.ui.callbacks;

/** Loads the profit once the fragment is shown, else tries again */
public class ProfitFetchTimer implements rx.functions.Action1<Long> {

    public final ProfitFragment fragment;

    public ProfitFetchTimer(ProfitFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The emitted value is ignored. Until the view exists and the fragment is resumed, it
     * reschedules itself.
     */
    @Override
    public void call(Long tick) {
        if (fragment.getView() != null && fragment.isResumed()) {
            ProfitFragment.fetchNow(fragment);
        } else {
            ProfitFragment.startDelayedFetch(fragment);
        }
    }
}
