/*
 * Clickable span that starts WebViewActivity with the privacy policy page and title, using the
 * owning dialog's context, and draws its text without an underline.
 */
package app.index.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltafen.webview.ui.WebViewActivity;

public class PrivacyPolicySpan extends ClickableSpan {
   public final PrivacyDialog dialog;

   public PrivacyPolicySpan(PrivacyDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      WebViewActivity.start(this.dialog.getContext(), "http://www.service-site.example/docs/yszc.html", "隐私政策");
   }

   @Override
   public void updateDrawState(TextPaint paint) {
      // super is not called, so the paint keeps the colour set by the ForegroundColorSpan instead
      // of the link colour.
      paint.setUnderlineText(false);
   }
}
