/*
 * Turns a DatePickerDialog into a month picker. Once the dialog is created, it rebuilds the
 * spinner row so that year comes before month, and it hides the day spinner. Every view is looked
 * up by a system resource id resolved at runtime, and each step is skipped when its view is not
 * found. After each date change the fixed title is set again.
 */
package app.order.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class MonthYearPickerDialog extends DatePickerDialog {

    /**
     * Holds the factory that created this dialog; no code in this class reads it.
     */
    public final MonthPickerDialogFactory factory;

    public MonthYearPickerDialog(MonthPickerDialogFactory factory, Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        this.factory = factory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass must build the picker layout first, or the lookups below find nothing.
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 for an unknown name, so findViewById gives null and the whole
        // reordering block is skipped.
        LinearLayout spinners = findViewById(getContext().getResources().getIdentifier("android:id/pickers", null, null));
        // 只保留年份和月份选择器，并把年份放在前面
        if (spinners != null) {
            final NumberPicker monthSpinner = findViewById(getContext().getResources().getIdentifier("android:id/month", null, null));
            final NumberPicker yearSpinner = findViewById(getContext().getResources().getIdentifier("android:id/year", null, null));
            // Both spinners are fetched before the container is emptied so the detached views can
            // be added back in the new order, year first.
            spinners.removeAllViews();
            if (yearSpinner != null)
                spinners.addView(yearSpinner);
            if (monthSpinner != null)
                spinners.addView(monthSpinner);
        }
        // GONE removes the day spinner from the layout space. If the row was rebuilt above, this
        // view is already detached and only its visibility changes.
        View dayPickSpinner = findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));
        if (dayPickSpinner != null) {
            dayPickSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // The superclass call may rewrite the title for the newly chosen date, so the fixed title
        // is applied again after it.
        super.onDateChanged(datePicker, year, monthOfYear, dayOfMonth);
        setTitle("请选择月份");
    }
}
