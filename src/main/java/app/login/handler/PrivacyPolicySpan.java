/*
 * Clickable privacy policy text on the login screen. A tap opens WebViewActivity on the fixed
 * policy page with its title; updateDrawState only turns off the underline and leaves the rest of
 * the paint untouched.
 */
package app.login.handler;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltafen.login.ui.LoginActivity;
import com.caltafen.webview.ui.WebViewActivity;

/**
 * 隐私政策点击事件
 */
public class PrivacyPolicySpan extends ClickableSpan {

    private final LoginActivity activity;

    public PrivacyPolicySpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        WebViewActivity.start(activity, "http://www.service.example/docs/yszc.html", "隐私政策");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
