package app.core.webview.listener;

import android.view.View;

import com.caltafen.view.widget.CommentTitleView;
import com.caltafen.webview.ui.WebViewActivity;

/**
 * The title's back button steps back in the page history, or closes the screen.
 */
public class TitleClickListener extends CommentTitleView.TitleClickListener {
    public final WebViewActivity activity;

    public TitleClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
