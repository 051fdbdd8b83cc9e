/*
 * Builds a month-and-year picker preset to the current date, with a fixed title. The context is
 * wrapped in a Holo light dialog theme, and MonthYearPickerDialog then rearranges that layout's
 * spinner views. The caller's listener receives the chosen date.
 */
package app.order.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.Calendar;

public class MonthPickerDialogFactory {

    public DatePickerDialog createDialog(Context context, DatePickerDialog.OnDateSetListener dateListener) {
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects. The day is
        // passed only because the superclass constructor requires it.
        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DAY_OF_MONTH);

        final MonthYearPickerDialog pickerDialog = new MonthYearPickerDialog(this, new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), dateListener, year, month, day);
        pickerDialog.setTitle("请选择月份");
        return pickerDialog;
    }
}
