/*
 * Timer callback for ClassifyFragment.scheduleLoad. Once the fragment has a view and a presenter
 * it calls loadIfNeeded; otherwise it schedules another 50 ms timer, retrying until both exist.
 */
package app.index.main.fragment;

import rx.functions.Action1;

public class ClassifyLoadSubscriber implements Action1<Long> {
    private final ClassifyFragment fragment;

    public ClassifyLoadSubscriber(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Long aLong) {
        if (fragment.getView() != null && ClassifyFragment.timerPresenterOf(fragment) != null) {
            ClassifyFragment.callLoadIfNeeded(fragment);
        } else {
            ClassifyFragment.callScheduleLoad(fragment);
        }
    }
}
