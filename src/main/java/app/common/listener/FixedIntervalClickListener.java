/*
 * Drops any click that arrives within 200 ms of the last accepted click on this instance and
 * passes every other click to the subclass's onFixedClick.
 */
package app.common.listener;

import android.view.View;

import java.util.Calendar;

public abstract class FixedIntervalClickListener implements View.OnClickListener {

    public long lastClickTime = 0;
    public static final int INTERVAL_MILLIS = 200;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater: with lastClickTime 1000, a click at 1200 is dropped and
        // one at 1201 passes.
        if ((currentTime - lastClickTime) > INTERVAL_MILLIS) {
            lastClickTime = currentTime;
            onFixedClick(v);
        }
    }

    public abstract void onFixedClick(View v);

}
