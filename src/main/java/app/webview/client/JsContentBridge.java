package app.webview.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.caltafen.taobao.ui.AliSdkTransactionActivity;

/**
 * Exposed to pages as "injectedObject": a page raises an event with
 * injectedObject.setJsContent(name, content), handled on the main thread by the callback. The
 * script the screen injects sends every link click to textClick(type, item_pk).
 */
public class JsContentBridge {

    public interface JsContentCallback {
        void setJsContent(String name, String content);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private JsContentCallback callback;

    public void setCallback(JsContentCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void setJsContent(final String name, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.setJsContent(name, content);
            }
        });
    }

    /**
     * A link of the page with a numeric type attribute opens its item_pk through the trade screen
     * (1 a URL, 2 an item id, 4 a shop id); plain links (no type) keep their own navigation.
     */
    @JavascriptInterface
    public void textClick(final String type, final String itemPk) {
        if (TextUtils.isEmpty(type) || !TextUtils.isDigitsOnly(type)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                AliSdkTransactionActivity.startPage(Integer.parseInt(type), itemPk);
            }
        });
    }
}
