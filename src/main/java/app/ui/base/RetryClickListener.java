/*
 * Passes a retry click to the fragment's onReload, which decides how the content is reloaded.
 */
package app.ui.base;

import android.view.View;

/**
 * 重试
 */
public class RetryClickListener implements View.OnClickListener {

    public final BaseFragment fragment;

    public RetryClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onReload();
    }
}
