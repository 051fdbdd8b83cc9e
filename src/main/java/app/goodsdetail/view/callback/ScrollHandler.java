package app.goodsdetail.view.callback;

import android.os.Handler;
import android.os.Message;

import com.caltafen.goodsDetail.view.GoodsNestedScrollWebView;

/**
 * 内容变化消息处理，收到消息后通知监听
 */
public class ScrollHandler extends Handler {

    public final GoodsNestedScrollWebView webView;

    public ScrollHandler(GoodsNestedScrollWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled; arg1 is handed to the content change listener, which may be
        // unset.
        if (msg.what == 1) {
            if (GoodsNestedScrollWebView.getContentChangeListener(webView) != null) {
                GoodsNestedScrollWebView.getContentChangeListener(webView).onContentChanged(msg.arg1);
            }
        }
    }
}
