/*
 * Clickable span for the privacy-policy title in IndexMineFragment's agreement line. It opens a
 * web page through WebViewActivity and draws without an underline.
 */
package app.index.main.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltafen.webview.ui.WebViewActivity;

public class PrivacyPolicySpan extends ClickableSpan {
    public final IndexMineFragment fragment;

    public PrivacyPolicySpan(IndexMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WebViewActivity.start(fragment.getContext(), "http://www.site.example/docs/yszc.html", "隐私政策");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the span's own text color, set by the separate ForegroundColorSpan, but removes
        // the default link underline.
        ds.setUnderlineText(false);
    }
}
