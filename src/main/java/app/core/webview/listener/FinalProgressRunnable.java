package app.core.webview.listener;

import android.view.View;
import android.widget.ProgressBar;

import com.caltafen.webview.ui.WebViewActivity;

/**
 * One of the last progress steps: shows its value and hides the bar once it is full.
 */
public class FinalProgressRunnable extends DelayedProgressRunnable {

    public FinalProgressRunnable(WebViewActivity activity, int progress) {
        super(activity, progress);
    }

    @Override
    public void run() {
        super.run();
        ProgressBar progressBar = WebViewActivity.getProgressBar(activity);
        if (progressBar != null && progress >= progressBar.getMax()) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
