/*
 * Passes the page's load progress and title to the web screen and runs the page's file picker as
 * an activity-for-result round trip. A picker request stores the page's callback and starts an
 * activity under one of two request codes. The screen then hands the result to handleFileResult or
 * handleFileArrayResult to match that code. Each of those delivers the value once and clears its
 * callback.
 */
package app.webview.client;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.caltafen.webview.ui.WebViewActivity;

/**
 * Progress and title of the page, and the file chooser a page opens (its result comes back
 * through the activity's onActivityResult).
 */
public class ViewChromeClient extends WebChromeClient {

    /**
     * The two request codes tell the single-file flow from the multi-file flow when the result
     * comes back to the activity.
     */
    public static final int REQUEST_FILE_CHOOSER = 1001;
    public static final int REQUEST_FILE_CHOOSER_LIST = 1002;

    private final WebViewActivity activity;
    /**
     * Only the latest pending request of each kind is held; a new request replaces the stored
     * callback.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filesCallback;

    public ViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
    }

    /** File input of pages written for older WebViews. */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        fileCallback = callback;
        activity.startActivityForResult(chooser(acceptType), REQUEST_FILE_CHOOSER);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        filesCallback = callback;
        activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER_LIST);
        // Returning true tells the WebView that the chooser is handled here and that the callback
        // will be answered.
        return true;
    }

    public void handleFileResult(Intent intent, int resultCode) {
        if (fileCallback != null) {
            // A cancelled pick or a missing intent sends null, so the page learns that no file was
            // chosen.
            fileCallback.onReceiveValue(resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null);
            // The callback is cleared so that a later result with no pending request does nothing.
            fileCallback = null;
        }
    }

    public void handleFileArrayResult(Intent intent, int resultCode) {
        if (filesCallback != null) {
            // parseResult returns the picked URIs, or null when the result code is not RESULT_OK.
            filesCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
            filesCallback = null;
        }
    }

    private static Intent chooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A null or empty accept type lets any MIME type be picked.
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        return intent;
    }
}
