/*
 * Reloads the currently selected rebate page for the month picked in a date dialog.
 */
package app.order.settle.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.caltafen.order.ui.RebateOrderListActivity;

public class RebateDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final RebateOrderListActivity activity;

    public RebateDateSetListener(RebateOrderListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        RebateOrderListFragment fragment = (RebateOrderListFragment) activity.fragments.get(activity.currentIndex);
        // DatePicker months are zero-based, so index 0 becomes suffix 01, and December (index 11)
        // gives year*100+12 in yyyyMM form.
        String selectedMonth = String.valueOf(year * 100 + month + 1);
        fragment.loadMonth(selectedMonth, true);
    }
}
