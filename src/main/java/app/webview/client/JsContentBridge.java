package app.webview.client;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Exposed to pages as "injectedObject": a page raises an event with
 * injectedObject.setJsContent(name, content), handled on the main thread by the callback.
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
                if (callback != null) {
                    callback.setJsContent(name, content);
                }
            }
        });
    }
}
