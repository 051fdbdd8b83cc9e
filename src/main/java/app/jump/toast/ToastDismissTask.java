/*
 * Delayed task that removes the given Toaster's current window view when it runs.
 */
package app.jump.toast;

public class ToastDismissTask implements Runnable {

    public final Toaster toaster;

    public ToastDismissTask(Toaster toaster) {
        this.toaster = toaster;
    }

    @Override
    public void run() {
        Toaster.dismissView(toaster);
    }
}
