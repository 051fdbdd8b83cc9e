/*
 * Clickable span that starts WebViewActivity with the user agreement page and title, using the
 * owning dialog's context, and draws its text without an underline.
 */
package app.index.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltafen.webview.ui.WebViewActivity;

public class UserAgreementSpan extends ClickableSpan {
   public final PrivacyDialog dialog;

   public UserAgreementSpan(PrivacyDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      WebViewActivity.start(this.dialog.getContext(), "http://www.service-site.example/docs/fwxy.html", "用户协议");
   }

   @Override
   public void updateDrawState(TextPaint paint) {
      // Skipping super leaves the colour from the ForegroundColorSpan in place and only removes
      // the underline.
      paint.setUnderlineText(false);
   }
}
