/*
 * Clickable user agreement text on the login screen. A tap opens WebViewActivity on the fixed
 * agreement page with its title; updateDrawState only disables the underline and leaves the rest
 * of the paint untouched.
 */
package app.login.handler;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltafen.login.ui.LoginActivity;
import com.caltafen.webview.ui.WebViewActivity;

/**
 * 用户协议点击事件
 */
public class UserAgreementSpan extends ClickableSpan {

    private final LoginActivity activity;

    public UserAgreementSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        WebViewActivity.start(activity, "http://www.service.example/docs/fwxy.html", "用户协议");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
