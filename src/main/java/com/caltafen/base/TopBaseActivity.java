package com.caltafen.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.core.util.ActivityStack;
import ui.dialog.LoadingDialog;
import ui.dialog.QuireDialog;

import com.caltafen.util.StatusBarUtils;

/**
 * Base of every screen. Tracks the activity in ActivityStack while it exists, applies the full
 * screen (status bar overlay) mode asked for before onCreate, and owns the one loading dialog that
 * the showLoading / showProgressDialog families share.
 */
public class TopBaseActivity extends AppCompatActivity {
    /**
     * Set through setFullScreen before super.onCreate; applied in onCreate.
     */
    public boolean fullScreen;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
        if (fullScreen) {
            StatusBarUtils.setFullScreen(this);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        ActivityStack.remove(this);
        super.onDestroy();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Shows the loading dialog with message, or only updates the message when it is already up.
     * cancelable lets the back key and an outside touch close it.
     */
    public void showLoading(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setBackKeyCancelable(cancelable);
        if (loadingDialog.isShowing()) {
            loadingDialog.setMessage(message);
        } else {
            loadingDialog.showWithMessage(message);
        }
    }

    /**
     * A dismissed LoadingDialog drops its animation, so the next showLoading builds a new one.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showLoading(message, cancelable);
    }

    public void showProgress(String message, boolean cancelable) {
        showLoading(message, cancelable);
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    public void closeProgressDialog() {
        dismissLoading();
    }

    /**
     * One-button notice ("我知道了"); the title row is hidden when title is empty. listener may be
     * null.
     */
    public void showTipDialog(String title, QuireDialog.ConfirmDialogListener listener, String content) {
        QuireDialog.create(this)
                .setTitleVisible(!TextUtils.isEmpty(title))
                .setTitle(title)
                .setContentHtml(content)
                .setCloseButtonVisible(false)
                .setSubmitText("我知道了")
                .setButtonsVisibility(View.GONE)
                .setConfirmListener(listener)
                .show();
    }
}
