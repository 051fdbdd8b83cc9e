package app.goodsdetail.view.callback;

import android.os.Handler;
import android.os.Message;

import com.caltafen.goodsDetail.view.GoodsNestedScrollWebView;

/**
 * 内容变化消息处理，收到消息后通知监听
 */
public class ContentChangeHandler extends Handler {

    public final GoodsNestedScrollWebView webView;

    public ContentChangeHandler(GoodsNestedScrollWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only MSG_CONTENT_CHANGED is handled; arg1 is handed to the content change listener, which may be
        // unset.
        if (msg.what == GoodsNestedScrollWebView.MSG_CONTENT_CHANGED) {
            if (GoodsNestedScrollWebView.getContentChangeListener(webView) != null) {
                GoodsNestedScrollWebView.getContentChangeListener(webView).onContentChanged(msg.arg1);
            }
        }
    }
}
