/*
 * Handles a month chosen in the picker by writing it into the settlement activity's public fields
 * as yyyyMM, resetting paging and clearing the list. It then asks the presenter to load
 * settlements for that month and the activity's current order type.
 */
package app.order.settle.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.caltafen.order.ui.SettlementOrderActivity;

public class SettlementDateListener implements DatePickerDialog.OnDateSetListener {

    public final SettlementOrderActivity activity;

    public SettlementDateListener(SettlementOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The date is year*100 plus the zero-based month plus one. Month index 8 therefore adds 9,
        // and the string ends in "09", always six digits for a four-digit year.
        activity.fromDatePicker = true;
        // 月份格式为yyyyMM
        activity.date = String.valueOf(year*100+(month+1));
        // Paging is reset and the old rows are cleared before the load, so that the first page for
        // the new month replaces the rows instead of being added to them.
        activity.page = 1;
        // The adapter may not exist yet. setList(null) empties its data when it does.
        if (activity.recordAdapter != null) {
            activity.recordAdapter.setList(null);
        }
        activity.mPresenter.loadSettlements(activity.date, activity.orderType);
    }
}
