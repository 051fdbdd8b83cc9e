/*
 * Maps the checked filter button to a status code on the fragment and reloads the current month
 * with that status.
 */
package app.order.settle.ui;

import android.widget.RadioGroup;

import com.caltafen.tbsgo.R;

public class RebateFilterListener implements RadioGroup.OnCheckedChangeListener{
    private final RebateOrderListFragment fragment;

    public RebateFilterListener(RebateOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.filter_payed) {
            fragment.status = "12";
        } else if (checkedId == R.id.filter_recevied) {
            fragment.status = "14";
        } else if (checkedId == R.id.filter_over) {
            fragment.status = "3";
        }
        // Passing false clears date-picker mode, returning to the current month. An unmatched id
        // keeps the old status.
        fragment.loadMonth(fragment.currentMonth, false);
    }
}
