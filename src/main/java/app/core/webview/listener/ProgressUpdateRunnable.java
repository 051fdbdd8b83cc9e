/*
 * Each run raises the activity's stored progress by one, shows it, and reposts the activity's own
 * progress runnable after 10 ms.
 */
package app.core.webview.listener;

import android.widget.ProgressBar;

import com.caltafen.webview.ui.WebViewActivity;

/**
 * Moves the progress bar one step at a time up to the activity's current progress.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final WebViewActivity activity;

    public ProgressUpdateRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressBar progressBar = WebViewActivity.getProgressBar(activity);
        int progress = WebViewActivity.getProgress(activity);
        // Stops once the stored value reaches the current target or the bar is null; going from 30
        // to 50 takes 20 runs, about 200 ms.
        if (progressBar != null && progress < WebViewActivity.getCurrentProgress(activity)) {
            progressBar.setProgress(WebViewActivity.assignProgress(activity, progress + 1));
            progressBar.postDelayed(WebViewActivity.getProgressRunnable(activity), 10);
        }
    }
}
