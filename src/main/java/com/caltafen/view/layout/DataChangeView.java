package com.caltafen.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltafen.tbsgo.R;

/**
 * Loading / empty / error state view. It sits over the content in layouts (id loading_view) and
 * serves as the empty view of list adapters. A tap in the empty or error state calls the refresh
 * listener; the listeners switch back to the loading state themselves before they reload.
 * Every show* method makes the view visible, every hide-style method (hide, hideLoading,
 * hideLoadingView, stopLoading, showContent) makes it GONE.
 */
public class DataChangeView extends FrameLayout implements View.OnClickListener {

    public ProgressBar progressView;
    public ImageView iconView;
    public TextView messageView, retryView;
    public OnRefreshListener onRefreshListener;
    public OnRetryListener onRetryListener;
    // true in the empty and error states, the ones a tap reloads from
    public boolean retryEnabled;

    public DataChangeView(@NonNull Context context) {
        this(context, null);
    }

    public DataChangeView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_data_change_view, this);
        progressView = findViewById(R.id.dcv_progress);
        iconView = findViewById(R.id.dcv_icon);
        messageView = findViewById(R.id.dcv_message);
        retryView = findViewById(R.id.dcv_retry);
        setOnClickListener(this);
        // A new view starts in the loading state.
        showLoading();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!retryEnabled) {
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
        if (onRetryListener != null) {
            onRetryListener.onRetry();
        }
    }

    private void show(boolean loading, int iconRes, String message, boolean retry) {
        retryEnabled = retry;
        progressView.setVisibility(loading ? VISIBLE : GONE);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        iconView.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        messageView.setText(message);
        retryView.setVisibility(retry ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        show(true, 0, "加载中...", false);
    }

    public void showLoadingView() {
        showLoading();
    }

    public void startLoading() {
        showLoading();
    }

    public void showEmpty() {
        showEmpty("暂无数据", 0);
    }

    /**
     * iconRes 0 shows the message without an image.
     */
    public void showEmpty(String message, int iconRes) {
        show(false, iconRes, message, true);
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showEmptyView(String message, int iconRes) {
        showEmpty(message, iconRes);
    }

    public void showEmptyState() {
        showEmpty();
    }

    /**
     * Back to the default empty state, which an adapter shows once its list is empty.
     */
    public void reset() {
        showEmpty();
    }

    public void showError(String message) {
        show(false, 0, TextUtils.isEmpty(message) ? "加载失败" : message, true);
    }

    public void showErrorView(String message) {
        showError(message);
    }

    public void showErrorState(String message) {
        showError(message);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hideLoading() {
        hide();
    }

    public void hideLoadingView() {
        hide();
    }

    public void stopLoading() {
        hide();
    }

    public void showContent() {
        hide();
    }
}
