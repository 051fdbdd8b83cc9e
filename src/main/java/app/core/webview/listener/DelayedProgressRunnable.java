/*
 * Sets the web view activity's progress bar to one value fixed at construction, for posting as a
 * delayed step.
 */
package app.core.webview.listener;

import android.widget.ProgressBar;

import com.caltafen.webview.ui.WebViewActivity;

/**
 * One step of the simulated progress: shows its value on the bar.
 */
public class DelayedProgressRunnable implements Runnable {
    public final WebViewActivity activity;
    public final int progress;

    public DelayedProgressRunnable(WebViewActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        ProgressBar progressBar = WebViewActivity.getProgressBar(activity);
        // A missing bar turns the step into a no-op.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
}
