package app.jump.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast that takes its duration in milliseconds, as Toaster does (Toaster.LENGTH_SHORT 2000 ms,
 * Toaster.LENGTH_LONG 3500 ms): the system shows a toast only for its short (2 s) or long (3.5 s)
 * time, so anything longer than the short time becomes Toast.LENGTH_LONG.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    @Override
    public void setDuration(int duration) {
        super.setDuration(duration > Toaster.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
